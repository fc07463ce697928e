/*
 * Collects a free-text reason for reassigning an order and hands it back to the screen that
 * started this one. onCreate reads an optional target user from the intent, and initViews either
 * shows that user's avatar, name and level or hides the panel. The commit button checks that a
 * reason was typed, then returns it together with targetUid through setResult and closes. The
 * phone icon opens a confirm dialog, and confirming it dismisses the dialog and dials the target's
 * phone.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * 改派原因输入界面
 */
public class TrunOrderReasonActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText reasonEditText;
	private ImageView userIconView;
	private TextView userNameView;
	private TextView userLevelView;
	private ImageView contactPhoneView;
	private View userInfoLayout;
	/**
	 * Target passed in by the caller; null means no specific engineer, which hides the info panel
	 * and makes the phone icon do nothing.
	 */
	private UserModel targetUser;
	/**
	 * Returned as return_extra_to_uid; stays 0 when no target was passed, which is what the
	 * contacts list sends for its all-users row.
	 */
	private int targetUid = 0;

	/**
	 * Created lazily on the first call request and then reused; its confirm listener is replaced
	 * on every showCallConfirm.
	 */
	private ConfirmDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trun_order_reason);

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra yields null here, which is the case when the contacts screen opens
			// this with no user.
			targetUser = (UserModel) intent
					.getSerializableExtra("extra_user_info");
		}

		initViews();
	}

	private void initViews() {
		setPrintsTitle(R.string.text_e_give_up_reason_title);
		findViewById(R.id.back_layout).setOnClickListener(this);
		setNextButton_Button(R.string.text_commit, R.color.prints_theme_new,
				this);

		reasonEditText = (EditText) findViewById(R.id.reason_desc_ed);
		userIconView = (ImageView) findViewById(R.id.user_icon_iv);
		userNameView = (TextView) findViewById(R.id.user_name_tv);
		userLevelView = (TextView) findViewById(R.id.user_level_tv);
		contactPhoneView = (ImageView) findViewById(R.id.contact_phone_iv);
		// The listener is attached even when there is no target; onClick checks targetUser before
		// doing anything.
		contactPhoneView.setOnClickListener(this);
		userInfoLayout = findViewById(R.id.user_info_layout);

		if (targetUser == null) {
			userInfoLayout.setVisibility(View.GONE);
		} else {
			// The uid is captured once here, so submitReason can return it without touching
			// targetUser.
			targetUid = targetUser.getUid();
			userInfoLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().loadAvatar(targetUser.getAv(),
					userIconView, R.mipmap.icon_default_user_avatar,
					R.mipmap.icon_default_machine_avatar, true);
			userNameView.setText(targetUser.getName());
			userLevelView.setText(targetUser.getLevelname());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step_layout:
			submitReason();
			break;
		case R.id.back_layout:
			finish();
			break;
		case R.id.contact_phone_iv:
			if (targetUser != null) {
				showCallConfirm(targetUser);
			}
			break;
		}
	}

	private void showCallConfirm(UserModel user) {
		if (user == null)
			return;

		if (confirmDialog == null) {
			confirmDialog = ConfirmDialog.create(this);
		}

		String message = getString(R.string.text_report_call_confirm,
				user.getName());
		// The listener is rebound on each call so the lambda captures the user being shown now,
		// not one from an earlier dialog.
		confirmDialog.setMessage(message).setConfirmListener(
				view -> callUser(user, view));

		confirmDialog.show();
	}

	final void callUser(UserModel user, View view) {
		try {
			// Dismiss failures are caught so the phone call still happens.
			confirmDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		PhoneUtils.callPhone(this, user.getPhone());
	}

	private void submitReason() {
		String reason = reasonEditText.getText().toString();
		// Only a zero-length reason is rejected; text made only of spaces is accepted and returned
		// as typed.
		if (TextUtils.isEmpty(reason)) {
			ToastUtils.showToastRes(R.string.text_e_please_input_reason);
		} else {
			Intent intent = new Intent();
			// TurnOrderContactsActivity forwards this intent unchanged to its own caller, so these
			// keys reach the screen that began the reassignment.
			intent.putExtra("return_extra_reason", reason);
			intent.putExtra("return_extra_to_uid", targetUid);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
