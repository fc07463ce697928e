/*
 * Lets a repair worker pick one or more skill categories with three checkboxes and submits them to
 * the server. Each checkbox maps to a code string "0", "1" or "2", and onCheckedChanged keeps
 * selectedSkills in step with the boxes. onCreate pre-checks boxes from a comma-separated extra;
 * this fires the same listener and so seeds the list. The confirm button joins the codes with
 * commas and sends them through ServerRequests.submitSkillInfo with token "set_skill". onSuccess
 * finishes with RESULT_OK on code 0 and otherwise shows the server message or a fallback toast.
 */
package com.eldaren.prints.engineer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修工技术设置
 */
public class SkillSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ApiCallback {
	public static final String TAG = SkillSettingActivity.class.getSimpleName();

	/**
	 * Holds codes in the order the boxes were checked, without duplicates, and the submitted
	 * string keeps that order.
	 */
	private List<String> selectedSkills = new ArrayList<>(); //所选的技术项目列表

	private CheckBox machineryCheckBox; //机械类型复选框
	private CheckBox electricCheckBox; //电器类型复选框
	private CheckBox craftsCheckBox; //工艺类型复选框

	private String currentSkill; //当前选择的技术

	/**
	 * 初始化控件
	 */
	private void initViews() {
		findViewById(R.id.back_layout).setOnClickListener(this);

		setPrintsTitle(R.string.text_e_me_skill_page_title);

		setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);

		machineryCheckBox = (CheckBox) findViewById(R.id.skill_type_machinery_ck);
		electricCheckBox = (CheckBox) findViewById(R.id.skill_type_electric_ck);
		craftsCheckBox = (CheckBox) findViewById(R.id.skill_type_crafts_ck);

		machineryCheckBox.setOnCheckedChangeListener(this);
		electricCheckBox.setOnCheckedChangeListener(this);
		craftsCheckBox.setOnCheckedChangeListener(this);
	}

	/**
	 * 选择状态变化回调
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// -1 marks a view that is not one of the three boxes, and such events leave the list
		// unchanged.
		int skill = -1;
		switch (buttonView.getId()) {
			case R.id.skill_type_machinery_ck:
				skill = 0;
				break;
			case R.id.skill_type_electric_ck:
				skill = 1;
				break;
			case R.id.skill_type_crafts_ck:
				skill = 2;
				break;
		}
		if (skill != -1) {
			String skillStr = String.valueOf(skill);
			if (isChecked) {
				// The contains checks keep the list free of duplicates even if the same state is
				// reported twice.
				if (!selectedSkills.contains(skillStr)) {
					selectedSkills.add(skillStr);
				}
			} else {
				if (selectedSkills.contains(skillStr)) {
					selectedSkills.remove(skillStr);
				}
			}
		}
	}

	/**
	 * 按钮点击回调事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.next_step_layout:
				// Submitting with nothing checked only shows a toast, and no request is sent.
				if (selectedSkills.size() == 0) {
					ToastUtils.showToastRes(R.string.text_e_me_skill_please_select_skill);
				} else {
					int size = selectedSkills.size();
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < size; i++) {
						sb.append(selectedSkills.get(i));
						// A comma goes only between entries, e.g. ["2", "0"] becomes "2,0" with no
						// trailing comma.
						if (i != size - 1) {
							sb.append(",");
						}
					}
					showDialog(getString(R.string.text_dialog_waiting), false);
					ServerRequests.submitSkillInfo(this, sb.toString(), this, "set_skill");
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skill_setting);

		// Views and listeners must exist before the extra is applied, because setChecked below
		// relies on onCheckedChanged to fill selectedSkills.
		initViews();

		Intent intent = getIntent();
		if (intent != null) {
			currentSkill = intent.getStringExtra("extra_current_skill");
		}

		if (!TextUtils.isEmpty(currentSkill)) {
			// Unknown tokens are ignored. For example, "0,2" checks machinery and crafts and
			// leaves the list as ["0", "2"].
			String[] skills = currentSkill.split(",");
			if (skills.length > 0) {
				for (String s : skills) {
					if (String.valueOf(0).equals(s)) {
						machineryCheckBox.setChecked(true);
					} else if (String.valueOf(1).equals(s)) {
						electricCheckBox.setChecked(true);
					} else if (String.valueOf(2).equals(s)) {
						craftsCheckBox.setChecked(true);
					}
				}
			}
		}
	}

	/**
	 * 远程请求失败的回调
	 */
	@Override
	public void onError() {
		closeDialog();
	}

	/**
	 * 远程请求结束的回调
	 */
	@Override
	public void onSuccess(JSONObject json, int code, String message, String token) {
		closeDialog();
		if (code == 0) {
			// Only the set_skill token closes the screen, and the result tells the caller that the
			// skills were saved.
			if ("set_skill".equals(token)) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		} else {
			// A non-zero code shows the server message when there is one. The fixed update-failed
			// text is used only for the set_skill token.
			if (TextUtils.isEmpty(message)) {
				if ("set_skill".equals(token)) {
					ToastUtils.showToastRes(R.string.text_update_failed);
				}
			} else {
				ToastUtils.showToast(message);
			}
		}
	}
}
