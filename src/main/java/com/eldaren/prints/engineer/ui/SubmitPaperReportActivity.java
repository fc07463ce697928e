/*
 * Lets a worker attach up to three photos and a repair duration to a fault order and submit them,
 * or view photos already on record. onCreate reads the order id and loads its trace with token
 * "get_trouble_solu". onSuccess shows the first solution entry and then either a read-only image
 * grid or an editable one; in the editable grid, MY_IMAGE_TAG entries in imagePaths act as the add
 * tile. Submitting compresses each chosen image, uploads it through UploadManager and gathers the
 * returned keys in uploadedKeys. When the number of answered uploads reaches the batch size,
 * control passes to PaperReportHandler. submitReport posts the keys and duration with token
 * "submit_paper_report". One ConfirmDialog field is shared by the call, delete and submit prompts.
 */
package com.eldaren.prints.engineer.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.ImageGridAdapter;
import com.eldaren.prints.engineer.adapter.ItemActionListener;
import com.eldaren.prints.engineer.adapter.TroubleImageAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.models.TroubleSoluModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AccountUtils;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.TimeFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交故障纸质报告。
 */
public class SubmitPaperReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ItemActionListener, ApiCallback {
	private static final String TAG = SubmitPaperReportActivity.class.getSimpleName();

	private RelativeLayout solutionInfoLayout;
	private ImageView traceAvatarIv;
	private ImageView roleIconIv;
	private TextView traceNameTv;
	private TextView traceTimeTv;
	private TextView traceTitleTv;
	private TextView traceMsgTv;
	private Button viewDetailBtn;
	private TextView noReportTv;


	private View repairTimeContainer;
	private TextView repairTimeTvSolu; //维修工维护时间文本框
	private TextView repairTimeTv; //设置维护时间文本框
	private Button modifyBtn;  //修改维护时间按钮

	private View addImageLayout; //添加故障照片按钮布局
	private View viewImageLayout;
	private MyGridView addImageGv;
	private MyGridView viewImageGv;


	/**
	 * Receives the picked image list as message 2 and the all-uploaded signal as message 1. Its
	 * handling lives in PaperReportHandler.
	 */
	private PaperReportHandler handler;


	/**
	 * 初始化控件
	 */
	private void initViews() {
		setPrintsTitle(R.string.text_submit_paper_report);

		findViewById(R.id.back_layout).setOnClickListener(this);

		setNextButton_Button(R.string.text_e_submit_report, R.color.prints_theme_new, this);

		solutionInfoLayout = (RelativeLayout) findViewById(R.id.solu_top_info_layout);

		traceAvatarIv = (ImageView) findViewById(R.id.trace_persion_icon_iv);
		ImageLoader.getInstance().loadAvatar(null, traceAvatarIv, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);

		roleIconIv = (ImageView) findViewById(R.id.role_icon_iv);

		traceNameTv = (TextView) findViewById(R.id.trace_persion_name_tv);

		traceTimeTv = (TextView) findViewById(R.id.trace_time_tv);

		((ImageView) findViewById(R.id.trace_call_icon_iv)).setOnClickListener(this);

		traceTitleTv = (TextView) findViewById(R.id.trace_title_tv);

		traceMsgTv = (TextView) findViewById(R.id.trace_msg_tv);

		viewDetailBtn = (Button) findViewById(R.id.view_trouble_detail_btn);

		noReportTv = (TextView) findViewById(R.id.no_report_tv);

		findViewById(R.id.trace_call_icon_iv).setOnClickListener(this);

		repairTimeContainer = findViewById(R.id.repair_time_container);
		repairTimeTvSolu = (TextView) findViewById(R.id.repair_time_tv_solu);
		repairTimeTv = (TextView) findViewById(R.id.repair_time_tv);

		addImageLayout = findViewById(R.id.add_image_layout);
		viewImageLayout = findViewById(R.id.view_image_layout);
		addImageGv = (MyGridView) findViewById(R.id.add_image_gv);
		viewImageGv = (MyGridView) findViewById(R.id.view_iamge_gv);

		modifyBtn = (Button) findViewById(R.id.modify_btn);
		modifyBtn.setOnClickListener(this);

		addImageGv.setOnItemClickListener(this);
	}

	/**
	 * Paths of picked images for the editable grid. MY_IMAGE_TAG entries stand for the add tile
	 * and are skipped when counting images or uploading.
	 */
	ArrayList<String> imagePaths = new ArrayList<>();

	TroubleImageAdapter imageAdapter;

	/**
	 * 图片最大数量
	 */
	int maxImageCount = 3;

	/**
	 * Set only when a duration comes back from SelectRepairTimeActivity. submitReport passes this
	 * flag along with seconds computed from repairHours and repairMinutes.
	 */
	private boolean hasRepairTime; //是否设置维护时间标签
	private int repairHours; //设置维护时间  小时
	private int repairMinutes; //设置维护时间  分钟数

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Request code 4660 carries the picker result under select_result. The list is
				// posted to the handler after 50 ms instead of being applied here.
				case 4660:
					final ArrayList<String> resultArray = data.getStringArrayListExtra("select_result");
					handler.sendMessageDelayed(handler.obtainMessage(2, resultArray), 50L);
					break;
				case REQUEST_CODE_SELECT_REPAIR_TIME:
					if (data != null) {
						hasRepairTime = true;
						repairHours = data.getIntExtra("return_extra_hour", 0);
						repairMinutes = data.getIntExtra("return_extra_minute", 0);
						// Stored in seconds. For example, 2 h 15 min gives 2*3600 + 15*60 = 8100,
						// the same value modify_btn later splits back into hours and minutes.
						repairTime = repairHours * 3600 + repairMinutes * 60;
						String str = TimeFormatter.formatDuration(repairTime);
						repairTimeTv.setText(str);
					}
					break;
			}
		}
	}

	/**
	 * 删除图片的确认提示框按确定按钮时触发的事件回调
	 *
	 * @param index 要删除的图片下标
	 * @param view  被点击的按钮
	 */
	final void removeImage(int index, View view) {
		try {
			confirmDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An out-of-range index removes nothing, but the add tile is still checked below.
		int imagePathCount = imagePaths.size();
		if (index >= 0 && index < imagePathCount) {
			try {
				imagePaths.remove(index);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		imagePathCount = imagePaths.size();
		// Appends the add tile after a deletion only when fewer than maxImageCount entries remain
		// and the last is not already the tag. For example, three photos minus one leaves two, so
		// the tag is appended.
		if (imagePathCount < maxImageCount && !MY_IMAGE_TAG.equals(imagePaths.get(imagePathCount - 1))) {
			imagePaths.add(MY_IMAGE_TAG);
		}
		imageAdapter.setImages(imagePaths);
	}

	/**
	 * 通知服务器已拨打电话给客户
	 */
	private void submitCallTrace(int uid, String phoneNumber, int optType) {
		showDialog(getString(R.string.text_dialog_waiting), false);
		// The number and uid travel with PaperReportRequestCallback, not with this activity, so
		// this token never reaches onSuccess below.
		ServerRequests.reportTroubleOperation(this, troubleId, uid, optType, new PaperReportRequestCallback(this, phoneNumber, uid), "report_call_trace");
	}

	/**
	 * 处理拨打电话
	 */
	void handleCallTrace(int uid, String phoneNumber, View v) {
		try {
			confirmDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Element 0 is the operation type sent to the server. Element 1 equal to 1 means the call
		// has to be recorded there.
		int[] codes = UserModel.getOptCode(uid);
		boolean markCallTrace = codes[1] == 1;
		if (!markCallTrace) {
			// 不需要服务器记录
			PhoneUtils.callPhone(this, phoneNumber);
		} else {
			// 需要服务器记录
			if (DeviceInfo.isNetworkFast(this)) {
				// On a fast network the call goes through the server request first. On a slow one
				// the report is stored in the local unreported table and the phone is dialled at
				// once.
				submitCallTrace(uid, phoneNumber, codes[0]);
			} else {
				// 网络太慢，立即拨打
				PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(troubleId, uid);
				PhoneUtils.callPhone(this, phoneNumber);
			}
		}
	}

	private TroubleSoluModel troubleSolu;

	/**
	 * 展示解决方案
	 */
	private void showTroubleSolu(TroubleSoluModel trouble) {
		if (trouble == null) {
			solutionInfoLayout.setVisibility(View.GONE);
		} else {
			troubleSolu = trouble;

			// repairTime was read from consume_time just before this runs, so the solution row and
			// the editable field both start with the server's duration.
			String str = TimeFormatter.formatDuration(repairTime);
			repairTimeTvSolu.setText(str);
			repairTimeTv.setText(str);

			solutionInfoLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().loadAvatar(trouble.getAv(), traceAvatarIv, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
			String name = trouble.getName();
			traceNameTv.setText(name == null ? "" : name);
			String time = trouble.getCtime();
			traceTimeTv.setText(time == null ? "" : time);
			String title = trouble.getStatus();
			traceTitleTv.setText(title == null ? "" : title);
			roleIconIv.setImageResource(AccountUtils.getCompanyIconRes(trouble.getUid()));
		}
	}

	/**
	 * Runs once per upload response, and count is the number of files in the current batch.
	 */
	final void onImageUploaded(int count, String path, ResponseInfo info, JSONObject response) {
		if (response != null) {
			String key = null;
			try {
				key = response.getString("key");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (key != null) {
				uploadedKeys.add(key);
			}
			// A response without a key is still counted, so uploadedKeys can end shorter than
			// count. A null response is not counted; it shows an error and closes the progress
			// dialog, so the batch cannot reach count.
			uploadedCount++;
			if (uploadedCount == count) {
				ToastUtils.showToast("上传成功！");
				handler.obtainMessage(1, null).sendToTarget();
			}
		} else {
			ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
			closeDialog();
		}
	}

	void onCameraPermissionResult(Boolean granted) {
		if (granted) {
			openImagePicker();
		} else {
			AlertHelper.showOkByResId(this, R.string.text_open_camera_permission, R.string.text_open_app_permission, null);
		}
	}

	/**
	 * 显示拨打确认电话确认框。
	 */
	private void showCallConfirm(String name, int uid, String phoneNumber) {
		// One dialog serves the call, submit and delete prompts. Each use resets the message and
		// OK listener before show(); after the titled submit prompt a fresh dialog is created.
		if (confirmDialog == null || confirmDialogTitled) {
			confirmDialog = ConfirmDialog.create(this);
			confirmDialogTitled = false;
		}
		String msg = getString(R.string.text_report_call_confirm, name);
		confirmDialog.setMessage(msg).setConfirmListener(PaperReportTagClickListener.create(this, uid, phoneNumber));
		confirmDialog.show();
	}

	private ConfirmDialog confirmDialog;
	private boolean confirmDialogTitled;

	/**
	 * 显示维护情况图片宫格，参数为图片的网络链接；没有图片时显示添加图片的宫格
	 */
	private void showImages(String[] images) {
		// An empty picture list shows the add grid seeded with one add tile and keeps the submit
		// button. Any pictures switch to a read-only grid that opens a preview on tap and hide the
		// button.
		if (images == null || images.length == 0) {
			setNextButton_Button(R.string.text_e_submit_report, R.color.prints_theme_new, this);
			addImageLayout.setVisibility(View.VISIBLE);
			viewImageLayout.setVisibility(View.GONE);

			imagePaths.add(MY_IMAGE_TAG);
			imageAdapter = new TroubleImageAdapter(this, imagePaths, this);
			addImageGv.setAdapter(imageAdapter);
		} else {
			hideNextButton();
			addImageLayout.setVisibility(View.GONE);
			viewImageLayout.setVisibility(View.VISIBLE);

			ImageGridAdapter adapter = new ImageGridAdapter(this, images);
			viewImageGv.setAdapter(adapter);
			viewImageGv.setOnItemClickListener(PaperReportItemClickListener.create(this, images));
		}
	}

	/**
	 * 点击已上传的图片时打开图片浏览
	 */
	final void openImagePreview(String[] images, AdapterView<?> parent, View view, int position, long id) {
		Navigator.startViewImageArray(this, "", images, position, true);
	}

	private static final String MY_IMAGE_TAG = "add_image_tag";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.next_step_layout: // 提交故障工单按钮
				boolean hasImage = false;
				if (imagePaths != null) {
					int size = imagePaths.size();
					// A list holding only the add tile counts as no image. For example, [tag] is
					// rejected and [path, tag] passes.
					hasImage = size > 0 && !(size == 1 && MY_IMAGE_TAG.equals(imagePaths.get(0)));
				}
				if (!hasImage) {
					ToastUtils.showToastRes(R.string.text_submit_paper_add_image);
				} else {
					showSubmitConfirm();
				}
				break;
			case R.id.modify_btn: // 修改维护时间的按钮
				Intent intent = new Intent(this, SelectRepairTimeActivity.class);
				// Splits the stored seconds back into hours and minutes for the picker. For
				// example, 8100 gives 2 and 15.
				int hours = (int) (repairTime / 3600);
				int minutes = (int) ((repairTime - hours * 3600) / 60);
				intent.putExtra("extra_old_hour", hours);
				intent.putExtra("extra_old_minute", minutes);
				startActivityForResult(intent, REQUEST_CODE_SELECT_REPAIR_TIME);
				break;
			case R.id.trace_call_icon_iv: // 拨打电话
				// The confirm prompt appears only when a solution is loaded and has a phone
				// number. Otherwise the tap does nothing.
				if (troubleSolu != null && !TextUtils.isEmpty(troubleSolu.getTel())) {
					showCallConfirm(troubleSolu.getName(), troubleSolu.getUid(), troubleSolu.getTel());
				}
				break;
			case R.id.view_trouble_detail_btn: // 查看故障工单详情的按钮
				Intent detailIntent = new Intent(this, WorkDetailActivity.class);
				detailIntent.putExtra("extra_trouble_id", troubleId);
				startActivity(detailIntent);
				break;
		}
	}

	private void openImagePicker() {
		int maxNumber = maxImageCount;
		// When the add tile is last it is excluded, so the picker is limited to the free slots.
		// For example, [a, b, tag] allows 3 - 2 = 1 more.
		if (imagePaths.size() > 0 && MY_IMAGE_TAG.equals(imagePaths.get(imagePaths.size() - 1))) {
			maxNumber = maxImageCount - (imagePaths.size() - 1);
		}
		ImagePicker.pickImages(this, maxNumber, 1);
	}

	/**
	 * 添加故障报告图片的宫格控件的点击的监听器
	 */
	@Override
	@TargetApi(16)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the add tile reacts. Storage and camera permissions are requested together, and the
		// result goes to PaperReportBoolAction.
		if (MY_IMAGE_TAG.equals(imagePaths.get(position))) {
			RxPermissions.getInstance(this)
					.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
					.subscribe(PaperReportBoolAction.create(this));
		}
	}

	private void showSubmitConfirm() {
		if (confirmDialog == null) {
			confirmDialog = ConfirmDialog.create(this);
		}
		// Marks the dialog as titled so that the call and delete prompts build a fresh untitled
		// dialog instead of reusing this one.
		confirmDialogTitled = true;
		confirmDialog.setTitle(R.string.text_submit_paper_submit_confirm_title)
				.setMessage(R.string.text_submit_paper_submit_confirm_msg)
				.setConfirmListener(PaperReportViewClickListener.create(this));
		confirmDialog.show();
	}

	/**
	 * 提交确认框按确定按钮时，关闭确认框并开始上传图片
	 */
	void onSubmitConfirmed(View view) {
		try {
			confirmDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		uploadImages();
	}

	/**
	 * 故障处理的报告，上传图片中
	 */
	private void uploadImages() {
		showDialog(getString(R.string.text_uploading_image), false);
		// Keys from an earlier attempt are cleared so that a retried submit sends only this batch.
		uploadedKeys.clear();
		List<String> paths = new ArrayList<>();
		for (String path : imagePaths) {
			if (MY_IMAGE_TAG.equals(path)) {
				continue;
			}
			// Each pick is compressed into a new file in the image directory, named from the
			// current time. That copy is uploaded, not the original.
			String outPath = FileUtils.getImageDir().getAbsolutePath() + File.separator + "trouble_" + System.currentTimeMillis() + ".jpg";
			BitmapUtils2.compressImage(this, path, outPath);
			paths.add(outPath);
			// Caps the list at maxImageCount by dropping the entry at that index whenever one more
			// was added.
			if (paths.size() > maxImageCount) { // 只保留最前面的 maxImageCount 张
				paths.remove(maxImageCount);
			}
		}

		int count = paths.size();
		// Reset before any upload starts, since onImageUploaded compares it with count.
		uploadedCount = 0;
		for (int i = 0; i < count; i++) {
			String path = paths.get(i);
			UploadManager.getInstance().upload(path, 1, PaperReportUploadCallback.create(this, count));
		}
	}

	/**
	 * 故障处理的提交信息到服务器
	 */
	final void submitReport() {
		showDialog(R.string.text_dialog_waiting, false);
		// The seconds come from the picker's hours and minutes, so they are 0 unless a time was
		// chosen. hasRepairTime tells which case applies.
		ServerRequests.submitTroublePictures(this, troubleId, uploadedKeys, hasRepairTime,
				repairHours * 3600 + repairMinutes * 60, this, "submit_paper_report");
	}

	private List<String> uploadedKeys = new ArrayList<>();
	private int uploadedCount;

	@Override
	public void onItemAction(int index) {
		// The titled submit dialog is replaced so that the delete prompt does not carry its title.
		if (confirmDialog == null || confirmDialogTitled) {
			confirmDialog = ConfirmDialog.create(this);
			confirmDialogTitled = false;
		}
		confirmDialog.setMessage(R.string.text_delete_image_confirm)
				.setConfirmListener(PaperReportIndexClickListener.create(this, index));
		confirmDialog.show();
	}

	private boolean fromMainCheck = false;

	private long repairTime; //维护时间，秒
	/**
	 * 修改维护时间的请求码
	 */
	private static final int REQUEST_CODE_SELECT_REPAIR_TIME = 1;
	int troubleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_paper_report);

		initViews();

		handler = new PaperReportHandler(this);

		Intent intent = getIntent();
		if (intent != null) {
			troubleId = intent.getIntExtra("extra_trouble_model_id", 0);
			fromMainCheck = intent.getBooleanExtra("extra_from_main_check", false);
		}
		// The order-detail button is shown and wired only when the screen was opened from the main
		// check flow.
		if (fromMainCheck) {
			viewDetailBtn.setVisibility(View.VISIBLE);
			viewDetailBtn.setOnClickListener(this);
		} else {
			viewDetailBtn.setVisibility(View.GONE);
		}

		// An id of 0 means the extra was missing, so the screen closes without sending any
		// request.
		if (troubleId == 0) {
			ToastUtils.showToastRes(R.string.text_extra_error);
			finish();
		} else {
			loadTroubleSolu();
		}
	}

	private void loadTroubleSolu() {
		showDialog(getString(R.string.text_dialog_waiting), false);
		ServerRequests.requestTroubleTrace(this, troubleId, this, "get_trouble_solu");
	}

	@Override
	public void onError() {
		closeDialog();
	}

	@Override
	public void onSuccess(JSONObject json, int code, String message, String token) {
		closeDialog();
		if (code == 0) {
			if ("get_trouble_solu".equals(token)) {
				try {
					// consume_time is stored before the solution is shown, because showTroubleSolu
					// formats repairTime.
					repairTime = JsonUtils.getIntFromJson(json, "consume_time", 0);
					List<TroubleSoluModel> list = new Gson().fromJson(json.getString("ensure"), new PaperReportSoluListToken(this).getType());
					// An empty or missing ensure list hides the solution block; the picture block
					// below still runs. Only the first entry is shown.
					if (list == null || list.size() <= 0) {
						solutionInfoLayout.setVisibility(View.GONE);
					} else {
						TroubleSoluModel solu = list.get(0);
						solutionInfoLayout.setVisibility(View.VISIBLE);
						showTroubleSolu(solu);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					String[] pics;
					if (json.has("pic")) {
						pics = new Gson().fromJson(json.get("pic").toString(), String[].class);
					} else {
						pics = null;
					}
					// Blank entries in pic are dropped. A missing pic, or one with no usable
					// entries, yields an empty array, which shows the add grid.
					List<String> images = new ArrayList<>();
					if (pics != null && pics.length > 0) {
						for (String pic : pics) {
							if (!TextUtils.isEmpty(pic)) {
								images.add(pic);
							}
						}
					}
					int count = images.size();
					showImages(count > 0 ? images.toArray(new String[count]) : new String[]{});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("submit_paper_report".equals(token)) {
				// A successful submit returns RESULT_OK to the caller and closes the screen.
				ToastUtils.showToastRes(R.string.text_submit_paper_submit_success);
				setResult(Activity.RESULT_OK);
				finish();
			}
		} else {
			// Failures for the two known tokens show fixed texts, and any other token shows the
			// server message.
			if ("get_trouble_solu".equals(token)) {
				ToastUtils.showToastRes(R.string.text_e_get_trouble_solu_failed);
			} else if ("submit_paper_report".equals(token)) {
				ToastUtils.showToastRes(R.string.text_submit_paper_submit_failed);
			} else {
				ToastUtils.showToast(message);
			}
		}
	}
}
