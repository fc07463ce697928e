/*
 * Shows a resource task's assignee details, lets the user pick up to two images, and submits them
 * as a report for the task id from the "extra_res_task_id" extra. onCreate builds the views and
 * the handler, then loads the task detail. The detail reply fills the header and resets imagePaths
 * to hold only the "add_image_tag" entry, which acts as the add button in the grid. Submitting
 * asks for confirmation, compresses each picked image to a new file, uploads the files through
 * UploadManager and counts the results in onUploadResult, which messages the handler once every
 * upload has returned a response. The final request, tagged "submitWorkingServeReport", sends the
 * collected keys and closes the screen with RESULT_OK on state 0. Picked images come back through
 * onActivityResult and reach the handler after a short delay.
 */
package com.eldaren.prints.engineer.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.ItemActionListener;
import com.eldaren.prints.engineer.adapter.TroubleImageAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.models.WorkingServeModel;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.util.AccountUtils;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitWorkingReportActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, ItemActionListener, ApiCallback {

    private static final String TAG = SubmitWorkingReportActivity.class.getSimpleName();
    private RelativeLayout topInfoLayout;

    private ImageView tracePersonIcon;
    private ImageView roleIcon;
    private TextView tracePersonName;
    private TextView traceTime;


    private View addImageLayout;
    private MyGridView imageGrid;


    private int resTaskId;

    private WorkingServeModel workingServeModel;

    /**
     * Picked image paths, with "add_image_tag" at the end while fewer than maxImageCount images
     * are held; the adapter, the picker limit and the submit check all depend on that trailing
     * sentinel.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    TroubleImageAdapter imageAdapter;

    private ConfirmDialog dialog;

    private final String tagGetDetail = "getWorkingServeDetail";
    private final String tagSubmitReport = "submitWorkingServeReport";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_working_report);
        // Views are set up before the extra is checked, so the layout is ready even when the
        // screen closes straight away; the handler must exist before any upload or picker result
        // reaches it.
        initViews();
        handler = new WorkingReportHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            resTaskId = intent.getIntExtra("extra_res_task_id", 0);
        }
        if (resTaskId == 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }
        loadWorkingServeDetail();
    }

    /**
     * Caps how many images one report carries; the picker limit, removeImage and uploadImages all
     * use it.
     */
    int maxImageCount = 2;

    private void initViews() {
        this.setPrintsTitle(R.string.text_submit_paper_report);
        findViewById(R.id.back_layout).setOnClickListener(this);
        this.setNextButton_Button(R.string.text_e_submit_report, R.color.prints_theme_new, this);

        topInfoLayout = (RelativeLayout) findViewById(R.id.solu_top_info_layout);

        tracePersonIcon = (ImageView) findViewById(R.id.trace_persion_icon_iv);
        ImageLoader.getInstance().loadAvatar(null, tracePersonIcon,
                R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        roleIcon = (ImageView) findViewById(R.id.role_icon_iv);
        tracePersonName = (TextView) findViewById(R.id.trace_persion_name_tv);
        traceTime = (TextView) findViewById(R.id.trace_time_tv);

        ImageView traceCallIcon = (ImageView) findViewById(R.id.trace_call_icon_iv);
        traceCallIcon.setOnClickListener(this);
        findViewById(R.id.trace_call_icon_iv).setOnClickListener(this);
        addImageLayout = findViewById(R.id.add_image_layout);

        imageGrid = (MyGridView) findViewById(R.id.add_image_gv);
        findViewById(R.id.view_trouble_detail_btn).setOnClickListener(this);
        imageGrid.setOnItemClickListener(this);
    }

      /**
       * Called from the delete confirmation dialog built in onItemAction; that dialog is dismissed
       * first.
       */
      final void removeImage(int index, View view) {
       try {
           dialog.dismiss();
       } catch (Exception e) {
           e.printStackTrace();
       }
        int size = imagePaths.size();
        // Out-of-range indices are ignored, and the list is only rebuilt.
        if (index >= 0 && index < size) {
            try {
                imagePaths.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int imageCount = imagePaths.size();
        // Puts the add entry back once the list drops below the cap. With a cap of 2 and [a, b],
        // removing index 0 leaves [b]; since "b" is not the sentinel, the list becomes [b,
        // add_image_tag].
        if (imageCount < maxImageCount) {
            if (!"add_image_tag".equals(imagePaths.get(imageCount - 1))) {
                imagePaths.add("add_image_tag");
            }
        }
        imageAdapter.setImages(imagePaths);
    }

    /**
     * Counts successful uploads in the current batch; uploadImages resets it to zero before any
     * upload starts.
     */
    private int uploadedCount;

    private List<String> uploadedKeys = new ArrayList<>();


    final void onUploadResult(int totalCount, String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        LogUtils.logInfo(TAG, "s=" + s);
        LogUtils.logInfo(TAG, "responseInfo=" + (responseInfo == null ? "" : responseInfo.toString()));
        LogUtils.logInfo(TAG, "jsonObject=" + (jsonObject == null ? "" : jsonObject.toString()));
        // A null response is treated as a failure: the progress dialog closes, an error toast
        // shows, and that file is not counted toward totalCount.
        if (jsonObject != null) {
            ToastUtils.showToast("上传成功！");
            String key = null;
            try {
                key = jsonObject.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A response without a "key" still counts toward completion but adds nothing to
            // uploadedKeys, so the key list can be shorter than the number of images.
            if (key != null) {
                uploadedKeys.add(key);
            }
            uploadedCount++;
            if (uploadedCount == totalCount) {
                // all images uploaded, let the handler submit the report
                handler.obtainMessage(1, null).sendToTarget();
            }
        } else {
            closeDialog();
            ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
        }
    }

    /**
     * Confirm listener of the submit dialog; it dismisses that dialog before starting the upload
     * batch.
     */
    void startUpload(View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadImages();
    }

    private void showWorkingServe(WorkingServeModel workingServeModel) {
        // A null model hides the header and leaves the image grid without an adapter.
        if (workingServeModel == null) {
            topInfoLayout.setVisibility(View.GONE);
        } else {
            this.workingServeModel = workingServeModel;
            topInfoLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithPlaceholder(workingServeModel.getApp_av(), tracePersonIcon, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar);
            String name = workingServeModel.getApp_name();
            tracePersonName.setText(name == null ? "" : name);
            name = workingServeModel.getRes_time();
            traceTime.setText(name == null ? "" : name);
            roleIcon.setImageResource(AccountUtils.getCompanyIconRes(workingServeModel.getApp_uid()));

            // The grid restarts from the sentinel alone, so each successful detail load discards
            // any images picked earlier.
            imagePaths.clear();
            imagePaths.add("add_image_tag");
            imageAdapter = new TroubleImageAdapter(this, imagePaths, this);
            imageGrid.setAdapter(imageAdapter);
        }
    }

    /**
     * Receives the combined result of the storage and camera permission request made in
     * onItemClick. Only a full grant opens the picker; otherwise a dialog asks the user to enable
     * the permission.
     */
    void onCameraPermissionResult(Boolean aBoolean) {
        if (aBoolean) {
            openImagePicker();
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission, R.string.text_open_app_permission, null);
        }
    }

    private void loadWorkingServeDetail() {
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.queryResTaskDetail(this, resTaskId, this, "getWorkingServeDetail");
    }

    private void openImagePicker() {
        // Requests only the remaining slots. With one image plus the sentinel, size is 2 and the
        // limit becomes 2 - 1 = 1; without a trailing sentinel, the full cap is used.
        int imageLimit = maxImageCount;
        if (imagePaths.size() > 0) {
            if ("add_image_tag".equals(imagePaths.get(imagePaths.size() - 1))) {
                imageLimit = maxImageCount - (imagePaths.size() - 1);
            }
        }
        ImagePicker.pickImages(this, imageLimit, 1);
    }

    private void showSubmitConfirm() {
        if (dialog == null) {
            dialog = ConfirmDialog.create(this);
        }
        dialog.setTitle(R.string.text_submit_paper_submit_confirm_title)
                .setMessage(R.string.text_submit_paper_submit_confirm_msg)
                .setConfirmListener(this::startUpload);
        dialog.show();
    }

    private void uploadImages() {
        showDialog(getString(R.string.text_uploading_image), false);
        // Drops keys from an earlier batch, so the submit sends only this batch's keys.
        uploadedKeys.clear();
        List<String> paths = new ArrayList<>();
        for (String image : imagePaths) {
            if ("add_image_tag".equals(image)) continue;
            // Compresses each image into a new timestamp-named file in the app image directory;
            // the compressed copy is what gets uploaded.
            String outFile = FileUtils.getImageDir().getAbsolutePath() + File.separator +
                    "trouble_" + System.currentTimeMillis() + ".jpg";
            BitmapUtils2.compressImage(this, image, outFile);
            paths.add(outFile);
            // Trims anything beyond maxImageCount, so at most that many files are uploaded.
            if (paths.size() > maxImageCount) {
                paths.remove(maxImageCount);
            }
        }
        // size is captured once, so every callback compares against the same batch total.
        int size = paths.size();
        uploadedCount = 0;
        for (int i = 0; i < size; i++) {
            String path = paths.get(i);
            UploadManager.getInstance().upload(path, 1,
                    (key, responseInfo, response) -> onUploadResult(size, key, responseInfo, response));
        }
    }

    final void submitReport() {
        showDialog(R.string.text_dialog_waiting, false);
        // Sends whichever keys uploadedKeys holds at this point, in the order the uploads
        // finished.
        ServerRequests.submitTaskPictures(this, resTaskId, uploadedKeys, this, "submitWorkingServeReport");
    }

    @Override
    public void onItemAction(int position) {
        // Creates a new dialog each time and stores it in the shared dialog field.
        // showSubmitConfirm then reuses this instance and sets its own title, message and
        // listener; removeImage dismisses it after confirmation.
        dialog = ConfirmDialog.create(this);
        dialog.setMessage(R.string.text_delete_image_confirm)
                .setConfirmListener(view -> removeImage(position, view));
        dialog.show();
    }

    private WorkingReportHandler handler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only OK results are handled. The selected paths travel in the "select_result"
                // extra and reach the handler as message 2 after a 50 ms delay.
                case 4660:
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    handler.sendMessageDelayed(handler.obtainMessage(2, paths), 50);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trace_call_icon_iv:
                if (workingServeModel != null && !TextUtils.isEmpty(workingServeModel.getApp_phone())) {
                    PhoneUtils.callPhone(this, workingServeModel.getApp_name(), workingServeModel.getApp_phone());
                }
                break;
            case R.id.view_trouble_detail_btn:
                Navigator.startWorkingServeDetail(this, resTaskId, true);
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                //确认提交
                boolean has = imagePaths != null && !imagePaths.isEmpty();
                if (has) {
                    if (imagePaths.size() == 1 && "add_image_tag".equals(imagePaths.get(0)))
                        has = false;
                    else
                        has = true;
                }
                if (!has) {
                    ToastUtils.showToastRes(R.string.text_submit_paper_add_image);
                    return;
                } else {
                    showSubmitConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the sentinel cell reacts to taps here; taps on picked images do nothing in this
        // method.
        if ("add_image_tag".equals(imagePaths.get(position))) {
            RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(this::onCameraPermissionResult);
        }
    }


    @Override
    public void onSuccess(JSONObject jsonObject, int state, String str, String tag) {
        closeDialog();
        switch (state) {
            case 0:
                if ("getWorkingServeDetail".equals(tag)) {
                    try {
                        // The model sits under the "res_task_details" object. A JSON error here is
                        // only logged, and the header stays as initViews left it.
                        jsonObject = jsonObject.getJSONObject("res_task_details");
                        showWorkingServe((WorkingServeModel) new Gson().fromJson(jsonObject.toString(),
                                new TypeToken<WorkingServeModel>() {
                                }.getType()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("submitWorkingServeReport".equals(tag)) {
                    ToastUtils.showToastRes(R.string.text_submit_paper_submit_success);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                // Submit failures show a fixed message. Detail failures map state -1 to the
                // missing-extra message and any other state to a server error. Replies with any
                // other tag show the server text.
                if ("submitWorkingServeReport".equals(tag)) {
                    ToastUtils.showToastRes(R.string.text_submit_paper_submit_failed);
                } else if ("getWorkingServeDetail".equals(tag)) {
                    int messageRes;
                    switch (state) {
                        case -1:
                            messageRes = R.string.text_extra_error;
                            break;
                        default:
                            messageRes = R.string.text_server_error;
                            break;
                    }
                    ToastUtils.showToastRes(messageRes);
                } else
                    ToastUtils.showToast(str);
                break;
        }
    }

}
