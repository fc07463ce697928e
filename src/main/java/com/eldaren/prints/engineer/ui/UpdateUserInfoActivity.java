/*
 * Edits the current user's profile: it shows account, company, avatar and skill, and lets the user
 * change the display name. onCreate builds skill labels, binds views, fills them from the locally
 * stored user, then asks the server for user info. When that request succeeds, fillUserInfo runs
 * again against the local record. The OK button checks the name, writes name, a fixed city and
 * selectedSkill onto currentUser, and sends the update; success sets RESULT_OK and closes.
 * currentUser is shared by fillUserInfo and onClick, so each refill replaces the object that will
 * be saved.
 */
package com.eldaren.prints.engineer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * 编辑个人资料界面
 */
public class UpdateUserInfoActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, ApiCallback {
	@SuppressWarnings("unused")
	public static final String TAG = UpdateUserInfoActivity.class
			.getSimpleName();

	private UserModel currentUser;

	private ImageView avatarView;
	private TextView accountView;
	private EditText nameEditText;
	private Button companyNameButton;
	private CheckBox machineryCheckBox;
	private CheckBox electricCheckBox;
	private CheckBox craftsCheckBox;
	/**
	 * Labels in skill-code order: index 0 machinery, 1 electric, 2 crafts.
	 */
	private String[] skillTypes;
	/**
	 * Skill code sent on save; starts at 0 and changes only in onCheckedChanged.
	 */
	private int selectedSkill = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_info);

		skillTypes = new String[] {
				getString(R.string.text_trouble_type_0_machinery),
				getString(R.string.text_trouble_type_1_electric),
				getString(R.string.text_trouble_type_2_crafts) };

		initViews();
		// Filling from the local record first keeps the screen populated while the server request
		// is in flight.
		fillUserInfo();
		loadUserInfo();
	}

	private void loadUserInfo() {
		showDialog(getString(R.string.text_dialog_waiting), false);
		ServerRequests.requestUserInfo(this, this, "get_user_info");
	}

	private void initViews() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		setPrintsTitle(R.string.text_my_company);
		setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);

		avatarView = (ImageView) findViewById(R.id.user_head_iv);
		accountView = (TextView) findViewById(R.id.user_account_tv);
		nameEditText = (EditText) findViewById(R.id.user_name_et);
		companyNameButton = (Button) findViewById(R.id.user_company_name_btn);

		machineryCheckBox = (CheckBox) findViewById(R.id.skill_type_machinery_ck);
		electricCheckBox = (CheckBox) findViewById(R.id.skill_type_electric_ck);
		craftsCheckBox = (CheckBox) findViewById(R.id.skill_type_crafts_ck);

		companyNameButton.setOnClickListener(this);
	}

	private void fillUserInfo() {

		currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao()
				.getCurrentUser();
		// With no stored user only a toast appears, and pressing OK then retries loading instead
		// of saving.
		if (currentUser == null) {
			ToastUtils.showToastRes(R.string.text_user_not_exists);
		} else {
			String name = currentUser.getName();
			if (TextUtils.isEmpty(name))
				name = "";
			String company = currentUser.getCompanyName();
			if (TextUtils.isEmpty(company))
				company = "";

			String skill = currentUser.getSkill();
			if (!TextUtils.isEmpty(skill)) {
				// Only the first comma-separated code is used, e.g. "1,2" checks only the electric
				// box.
				String[] skills = skill.split(",");
				if (skills.length > 0) {
					// A non-numeric code such as "x" throws inside parseInt, is caught and logged,
					// and no box is checked.
					try {
						switch (Integer.parseInt(skills[0])) {
						case 0:
							machineryCheckBox.setChecked(true);
							break;
						case 1:
							electricCheckBox.setChecked(true);
							break;
						case 2:
							craftsCheckBox.setChecked(true);
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			companyNameButton.setText(company);
			ImageLoader.getInstance().loadAvatar(currentUser.getAv(),
					avatarView, R.mipmap.icon_default_group,
					R.mipmap.icon_default_group, true);
			accountView.setText(currentUser.getAccount());
			nameEditText.setText(name);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps checkbox ids to skill codes 0 to 2; any other id leaves selectedSkill unchanged.
		switch (checkedId) {
		case R.id.skill_type_machinery_ck:
			selectedSkill = 0;
			break;
		case R.id.skill_type_electric_ck:
			selectedSkill = 1;
			break;
		case R.id.skill_type_crafts_ck:
			selectedSkill = 2;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.next_step_layout:
			if (currentUser == null) {
				loadUserInfo();
				return;
			}
			String name = nameEditText.getText().toString();
			// Unlike the order-reason screen, a name of only spaces is rejected, though a valid
			// name is saved untrimmed.
			if (TextUtils.isEmpty(name) || "".equals(name.trim())) {
				ToastUtils.showToastRes(R.string.text_input_user_name);
			} else {
				currentUser.setName(name);
				// The city is overwritten with a fixed string on every save, whatever the stored
				// record held.
				currentUser.setCity("深圳");

				// The stored skill list is replaced by a single code, so any extra codes loaded
				// earlier are dropped.
				currentUser.setSkill(String.valueOf(selectedSkill));
				showDialog(getString(R.string.text_dialog_waiting), false);
				ServerRequests.updateUserName(this, currentUser, this,
						"update_user_info");
			}
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject json, int httpCode, String description,
			String request) {
		closeDialog();
		if (httpCode == 0) {
			if ("get_user_info".equals(request)) {
				// The refill reads the local database record again; the json of this response is
				// not read here.
				fillUserInfo();
			} else if ("update_user_info".equals(request)) {
				ToastUtils.showToastRes(R.string.text_update_user_info_successful);
				// RESULT_OK tells the caller the profile changed.
				setResult(RESULT_OK);
				finish();
			}
		} else {
			if ("get_user_info".equals(request)) {
				ToastUtils.showToastRes(R.string.text_get_user_info_failed);
			} else if ("update_user_info".equals(request)) {
				ToastUtils.showToastRes(R.string.text_update_user_info_failed);
			}
		}
	}

	@Override
	public void onError() {
		// Network errors only close the progress dialog, leaving the form as it was.
		closeDialog();
	}

}
