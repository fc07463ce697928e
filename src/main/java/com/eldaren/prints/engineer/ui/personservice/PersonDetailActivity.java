/*
 * Shows another user's profile, fetched from the server for the uid passed in the "extra_key"
 * intent extra. onCreate rejects a missing uid, and initViews hides rows that do not apply when
 * the uid is 1000000 or higher. loadPersonDetail then sends a request whose reply arrives in
 * onSuccess, routed by tag. The "get_person_detail" reply is parsed and bound to the views. The
 * "add_person" reply marks the person as a friend and redraws the buttons. The phone row is
 * revealed only when the "extra_from" value is 1 or 2 or both users share a company. The more
 * screen triggers a reload when it returns result code 100.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.models.personservice.PesonOtherInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class PersonDetailActivity extends BaseActivity implements
		View.OnClickListener, ApiCallback {

	private ImageView avatarView;
	private TextView nameView;
	private TextView uidView;

	private TextView companyView;
	private TextView positionView;
	private TextView emailView;
	private TextView autographView;

	private Button addButton;
	private Button sendButton;
	private Button sendBigButton;

	private View sendMsgLayout;

	/**
	 * Null until the first detail reply is parsed. The avatar and phone clicks check it before
	 * use.
	 */
	private PesonOtherInfoModel personInfo;

	/**
	 * Read from "extra_from", defaulting to 0. A value of 1 or 2 unlocks the phone row no matter
	 * which company the person is in.
	 */
	private int sourceFrom;

	private TextView departmentView;
	/**
	 * Looked up only when the phone row is revealed, otherwise it stays null. For that reason
	 * bindPersonDetail checks it before setting the number.
	 */
	private TextView phoneView;
	/**
	 * True only when the person's account is non-empty and their company id equals the current
	 * user's.
	 */
	private boolean isSameCompany;

	/**
	 * A friend gets the title-bar more button and the single large send button. A non-friend gets
	 * the title-bar button hidden and the send/add row shown instead. Viewing your own profile
	 * then hides both send controls, whatever the friend state.
	 */
	private void refreshButtons() {
		if (isFriend) {
			setNextButton_Image(R.drawable.icon_work_more_selector, this);
			sendMsgLayout.setVisibility(View.GONE);
			sendBigButton.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.next_step_layout).setVisibility(View.GONE);
			sendMsgLayout.setVisibility(View.VISIBLE);
			sendBigButton.setVisibility(View.GONE);
		}

		if (uid == PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getUid()) {
			sendMsgLayout.setVisibility(View.GONE);
			sendBigButton.setVisibility(View.GONE);
		}
	}

	private void bindPersonDetail(JSONObject jsonObject) {
		LogUtils.logVerbose("person", jsonObject.toString());

		// The "info" member is turned back into text and parsed by Gson into PesonOtherInfoModel,
		// using the type supplied by PersonOtherInfoType.
		personInfo = new GsonBuilder()
				.serializeNulls()
				.create()
				.fromJson(jsonObject.opt("info").toString(),
						new PersonOtherInfoType(this).getType());

		if (personInfo != null) {

			UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
			// An empty account makes this false even when the company ids match. For example,
			// account "" with companies 5 and 5 gives false.
			isSameCompany = !TextUtils.isEmpty(personInfo.getAccount())
					&& (personInfo.getCompanyid() == userModel.getCompanyid());

			if (1 == sourceFrom
					|| 2 == sourceFrom
					|| isSameCompany) {
				// 查看手机号码权限
				findViewById(R.id.line_top).setVisibility(View.VISIBLE);
				findViewById(R.id.engineer_need).setVisibility(View.VISIBLE);
				findViewById(R.id.lyt_person_detail_phone).setVisibility(
						View.VISIBLE);

				// This range check uses the intent uid, the same split initViews uses.
				if (uid >= 1000000) {
					findViewById(R.id.view_bottom_line_phone).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.view_bottom_line_phone).setVisibility(
							View.VISIBLE);
				}

				phoneView = (TextView) findViewById(R.id.phone_value_tv);
				phoneView.setOnClickListener(this);
			}

			// The fields are bound whether or not the phone row was revealed. The number itself is
			// written only if phoneView was found above.
			nameView.setText(personInfo.getName());
			uidView.setText(getString(R.string.text_user_id,
					personInfo.getUid()));
			ImageLoader.getInstance().loadAvatar(personInfo.getAv(),
					avatarView, R.mipmap.icon_default_user_avatar,
					R.mipmap.icon_default_user_avatar, true);

			companyView.setText(personInfo.getCompanyname());

			positionView.setText(personInfo.getLevelname());
			emailView.setText(personInfo.getEmail());
			autographView.setText(personInfo.getAutograph());

			if (phoneView != null) {
				phoneView.setText(personInfo.getAccount());
			}

			// Below 1000000, the department row shows the department name and is hidden when the
			// companies differ. At or above 1000000, the same row shows the level name under the
			// label that initViews swapped in.
			if (personInfo.getUid() < 1000000) {
				positionView.setText(personInfo.getLevelname());
				emailView.setText(personInfo.getEmail());
				autographView.setText(personInfo.getAutograph());

				departmentView.setText(personInfo.getDepartment_name());
				if (isSameCompany == false) {
					findViewById(R.id.lyt_person_detail_department)
							.setVisibility(View.GONE);
				} else {
					departmentView.setText(personInfo.getDepartment_name());
				}
			} else {
				departmentView.setText(personInfo.getLevelname());
			}

			// Only an is_friend value of 1 counts as a friend, and any other value clears the
			// flag.
			isFriend = personInfo.getIs_friend() == 1;
			refreshButtons();

		}

	}

	/**
	 * Starts false. It is set from each detail reply and forced true after a successful add.
	 */
	private boolean isFriend = false;

	/**
	 * The waiting dialog is closed by onSuccess or onError. The request uses the uid field, not
	 * the local variable.
	 */
	private void loadPersonDetail() {
		showDialog(R.string.text_dialog_waiting, false);

		int uid = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getUid();
		ServerRequests.queryUserGroupInfo(this, this.uid, false, this,
				"get_person_detail");
	}

	/**
	 * -1 is the sentinel for a missing uid extra, and onCreate finishes the screen on it.
	 */
	private int uid = -1;

	private void initViews() {
		setPrintsTitle(R.string.text_user_info);

		avatarView = (ImageView) findViewById(R.id.user_icon_iv);
		nameView = (TextView) findViewById(R.id.user_name_tv);
		uidView = (TextView) findViewById(R.id.user_id_tv);

		companyView = (TextView) findViewById(R.id.work_company_name_tv);
		positionView = (TextView) findViewById(R.id.work_position_name_tv);
		emailView = (TextView) findViewById(R.id.email_name_tv);
		autographView = (TextView) findViewById(R.id.autograph_name_tv);

		addButton = (Button) findViewById(R.id.add_btn);
		sendButton = (Button) findViewById(R.id.send_btn);
		sendMsgLayout = findViewById(R.id.send_msg_ll);
		sendBigButton = (Button) findViewById(R.id.send_btn_big);
		sendBigButton.setOnClickListener(this);

		sendButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

		findViewById(R.id.back_layout).setOnClickListener(this);

		departmentView = (TextView) findViewById(R.id.user_company_department_name_tv);

		avatarView.setOnClickListener(this);

		// For uids of 1000000 or more, the title, email, autograph and phone header rows are
		// hidden, and the department label is replaced with text_level_sub.
		if (uid >= 1000000) {
			findViewById(R.id.lyt_person_detail_title).setVisibility(View.GONE);
			findViewById(R.id.lyt_person_detail_email).setVisibility(View.GONE);
			findViewById(R.id.lyt_person_detail_autograph).setVisibility(
					View.GONE);

			findViewById(R.id.line_top).setVisibility(View.GONE);
			findViewById(R.id.engineer_need).setVisibility(View.GONE);

			((TextView) findViewById(R.id.user_company_department_name_title_tv))
					.setText(R.string.text_level_sub);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sends this uid as a one-element array with type 0 under tag "add_person". Success is
		// handled in onSuccess.
		case R.id.add_btn:
			showDialog(R.string.text_dialog_waiting, false);
			ServerRequests.submitUserListByType(this, 0, new int[] { uid }, this,
					"add_person");
			break;
		case R.id.back_layout:
			finish();
			break;
		// Builds a single image entry from the avatar URL and the avatar view's on-screen position
		// and size, then opens the image viewer at index 0. A missing profile or an empty avatar
		// URL does nothing.
		case R.id.user_icon_iv:
			if (personInfo != null) {
				String av = personInfo.getAv();
				if (!TextUtils.isEmpty(av)) {
					ArrayList<ImageParamObject> imageParams = new ArrayList<ImageParamObject>();

					ImageParamObject imageParam = new ImageParamObject();
					imageParam.setUrl(av);
					int[] location = new int[2];
					avatarView.getLocationOnScreen(location);
					imageParam.setLeft(location[0]);
					imageParam.setTop(location[1]);
					imageParam.setWidth(avatarView.getWidth());
					imageParam.setHeight(avatarView.getHeight());
					imageParams.add(imageParam);

					Navigator.startViewImageList(this,
							getString(R.string.text_view_image), imageParams, 0,
							true);

				}
			}
			break;
		case R.id.next_step_layout:
			// Passes the uid as "key_sid" with request code 100, which onActivityResult checks to
			// decide whether to reload.
			Intent intent = new Intent(this, PersonDetailMoreActivity.class);
			intent.putExtra("key_sid", uid);
			startActivityForResult(intent, 100);
			break;
		case R.id.phone_value_tv:
			if (personInfo != null) {
				PhoneUtils.callPhone(this, personInfo.getName(),
						personInfo.getAccount());
			}
			break;
		case R.id.send_btn_big:
		// Both send buttons open a chat with this uid and the name currently shown. Before the
		// details load, that name is the layout's own text.
		case R.id.send_btn:
			Navigator.openRecvInfoChatContext(this, uid, 0, 0, 0, nameView
					.getText().toString());
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_detail);

		Intent intent = getIntent();
		if (intent != null) {
			uid = intent.getIntExtra("extra_key", -1);
			sourceFrom = intent.getIntExtra("extra_from", 0);
			LogUtils.logVerbose("uid", "" + uid);
		}

		// A missing uid shows an error toast and finishes before any view setup or request.
		if (uid == -1) {
			ToastUtils.showToastRes(R.string.text_extra_error);
			finish();
		} else {
			initViews();
			loadPersonDetail();
		}

	}

	@Override
	public void onError() {
		// Only the dialog is dismissed, and the screen keeps whatever it showed before.
		closeDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reload needs both request code 100 and result code 100, so other returns leave the
		// shown data alone.
		if (requestCode == 100 && resultCode == 100) {
			loadPersonDetail();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess(JSONObject jsonObject, int returnCode, String message,
			String tag) {
		closeDialog();

		// A non-zero return code only closes the dialog. The "delete_person" tag has no action
		// here.
		if (returnCode == 0) {

			if ("get_person_detail".equals(tag)) {
				bindPersonDetail(jsonObject);
			} else if ("add_person".equals(tag)) {
				ToastUtils.showToastRes(R.string.text_person_add_friend_ok);
				isFriend = true;
				refreshButtons();
			} else if ("delete_person".equals(tag)) {
			}

		}
	}
}
