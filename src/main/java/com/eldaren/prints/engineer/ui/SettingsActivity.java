/*
 * Settings screen that shows the app version and routes every tap (back, notification settings, an
 * about web page, logout) through one onClick switch. Logout asks for confirmation first. The
 * dialog's OK button reports back into the same onClick as dialog_ok_btn. Confirming clears the
 * stored login through AppPrefs, starts the push service, opens the login screen and finishes both
 * this activity and the one held in AppState.activity.
 */
package com.eldaren.prints.engineer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.ui.paper_credit.PaperCreditListActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AppPrefs;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = SettingsActivity.class.getSimpleName();

	private ConfirmDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		setPrintsTitle(R.string.text_settings);

		findViewById(R.id.back_layout).setOnClickListener(this);

		findViewById(R.id.item_notify_setting_layout).setOnClickListener(this);
		findViewById(R.id.item_settings_layout).setOnClickListener(this);
		findViewById(R.id.logout_btn).setOnClickListener(this);

		((TextView) findViewById(R.id.item_about_version_tv)).setText(MyApplication.versionName);

		// The test entry is wired to the click handler but hidden, so its case in onClick fires
		// only if the view is made visible.
		Button testBtn = (Button) findViewById(R.id.test_btn);
		testBtn.setOnClickListener(this);
		testBtn.setVisibility(View.GONE);
	}


	/**
	 * Clears the stored login before leaving. FLAG_ACTIVITY_CLEAR_TOP makes an existing
	 * LoginActivity in the task come forward and closes the activities above it. RESULT_OK is set
	 * before finish() so the caller receives it.
	 */
	private void logout() {
		AppPrefs.logout();
		ServerRequests.startPushService();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		setResult(Activity.RESULT_OK);
		finish();
		// AppState.activity may be unset, hence the null check. When it is set, it is finished
		// too, so it does not stay behind the login screen.
		if (AppState.activity != null) {
			AppState.activity.finish();
		}
	}

	private void dismissDialogAndLogout() {
		// A failing dismiss is caught and printed so that logout still runs.
		try {
			confirmDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		logout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.test_btn:
				startActivity(new Intent(this, PaperCreditListActivity.class));
				break;
			case R.id.back_layout:
				finish();
				break;
			case R.id.logout_btn:
				// The dialog is created once and reused on later taps. Its OK listener is this
				// activity, so the confirm click arrives back in this switch.
				if (confirmDialog == null) {
					confirmDialog = ConfirmDialog.create(this);
				}
				confirmDialog.setMessage(R.string.text_logout_confirm)
						.setConfirmListener((View.OnClickListener) this);
				confirmDialog.show();
				break;
			case R.id.dialog_ok_btn:
				dismissDialogAndLogout();
				break;
			case R.id.item_notify_setting_layout:
				startActivity(new Intent(this, NotifySettingActivity.class));
				break;
			case R.id.item_settings_layout:
				Navigator.startWebViewSimple(this, AppUrls.ABOUT_URL, getString(R.string.text_about_prints), true);
				break;
		}
	}
}
