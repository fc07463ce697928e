/*
 * Edits an existing theme: on create it fetches the theme's details and fills the speaker grid,
 * name, introduction and start and end time buttons. The user then changes them and submits. Each
 * time is picked in two steps, a date dialog and then a time dialog, and the start and end flows
 * share the dateDialog and timeDialog objects. The picked parts are held in the year, month, day,
 * hour and minute fields and written to the button as a "yyyy-MM-dd HH:mm:ss" string. The save
 * button runs validateInput and then a confirm dialog, and onConfirmSubmit sends the update. Its
 * reply returns the theme and community ids with RESULT_OK and closes the screen.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberAdapter;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberListener;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeEditActivity extends BaseActivity implements View.OnClickListener,
		ApiCallback, ChatMemberListener {
	private int themeId;
	private ChatMemberAdapter memberAdapter;
	private MyGridView memberGrid;
	private ImageView addMemberButton;
	private ConfirmDialog confirmDialog, dateDialog, timeDialog;
	private EditText nameEdit, introEdit;
	private Button startTimeButton, endTimeButton;
	private int communityId;
	/**
	 * Speaker uids in the same order as members, built only at submit time; set to null when there
	 * are no members.
	 */
	private int[] memberUids = {};
	private String name, introduction, startTime, endTime;
	private Date startDate, endDate;
	/**
	 * Set only when the user confirms a time in this screen. They stay null while the times come
	 * from the server, so the second date check in validateInput is skipped.
	 */
	private GregorianCalendar startCalendar, endCalendar;
	/**
	 * DatePicker reports January as month 0, the same base that the GregorianCalendar constructor
	 * expects, so these values pass straight through.
	 */
	private int startYear, startMonth, startDay, endYear, endMonth, endDay;
	private int startHour, startMinute, endHour, endMinute;
	private int companyId;
	/**
	 * Replaced as a whole by the server's speaker_list and by the picker result in
	 * onActivityResult; each time, the new list reaches the adapter through setUsers.
	 */
	private List<UserModel> members = new ArrayList<UserModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_edit);
		initViews();
		loadTheme();
	}

	private void initViews() {
		setPrintsTitle(R.string.text_company_home_edit_theme);
		setNextButton_Button(R.string.text_company_home_edit_theme_cun, this);
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.next_step_layout).setOnClickListener(this);
		memberGrid = (MyGridView) findViewById(R.id.id_theme_grid);
		nameEdit = (EditText) findViewById(R.id.ed_theme_name);
		introEdit = (EditText) findViewById(R.id.ed_theme_des);
		startTimeButton = (Button) findViewById(R.id.btn_theme_start_time);
		endTimeButton = (Button) findViewById(R.id.btn_theme_end_time);
		addMemberButton = (ImageView) findViewById(R.id.add_custom_member_iv);
		memberAdapter = new ChatMemberAdapter(this, members);
		memberGrid.setAdapter(memberAdapter);
		memberAdapter.setListener(this);
		addMemberButton.setOnClickListener(this);
		startTimeButton.setOnClickListener(this);
		endTimeButton.setOnClickListener(this);
		findViewById(R.id.root).setOnClickListener(ThemeAllHelperClickListener.getInstance());
	}

	private void loadTheme() {
		// The logged-in user's company id is read from the local database and passed to the member
		// picker.
		companyId = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser()
				.getCompanyid();
		Intent intent = getIntent();
		// These keys are "theme_id" and "community_id", which differ from the "extra_..." keys
		// this screen puts into its result.
		themeId = intent.getIntExtra("theme_id", 0);
		communityId=intent.getIntExtra("community_id", 0);
		// The reply is matched in onSuccess by the tag get_theme_edit.
		ServerRequests.queryThemeDetail(this, themeId, this, "get_theme_edit");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_custom_member_iv:
			// Opens the member picker with the current speakers and their count; onAddMember
			// starts it with the same arguments from the grid.
			Navigator.startAddContractWithMembers(this, 0,
					14, communityId, companyId,
					members.size(), "theme_add_customer_list", members,
					true, 1);
			break;
		case R.id.btn_theme_start_time:
			showStartDateDialog();
			break;
		case R.id.btn_theme_end_time:
			showEndDateDialog();
			break;
		case R.id.back_layout:
			finish();
			break;

		case R.id.next_step_layout:

			// The confirm dialog appears only after every check passes.
			if (validateInput()) {
				showCommitDialog();
			}
			break;

		}
	}

	// 确保一定选发言人
	public boolean validateInput() {
		// 发言人
		if (members == null || members.size() == 0) {
			// The checks run in a fixed order and stop at the first failure, with one toast each:
			// speakers, name, introduction, start text, end text, start before end, and then
			// introduction length.
			ToastUtils.showToastRes(R.string.text_company_home_select_zhu_person);
			return false;
		}
		// 主题名称
		else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			ToastUtils.showToastRes(R.string.text_company_home_has_name);
			return false;
		}
		// 主题简介
		else if (TextUtils.isEmpty(introEdit.getText().toString().trim())) {
			ToastUtils.showToastRes(R.string.text_company_home_has_desc);
			return false;
		}
		// 开始时间
		else if (TextUtils.isEmpty(startTimeButton.getText().toString().trim())) {
			ToastUtils.showToastRes(R.string.text_company_home_has_start_time);
			return false;
		}
		// 结束时间
		else if (TextUtils.isEmpty(endTimeButton.getText().toString().trim())) {
			ToastUtils.showToastRes(R.string.text_company_home_has_end_time);
			return false;
		}
		String intro = introEdit.getText().toString().trim();
		try {
			// The pattern matches what the time dialogs write. Text in any other form throws
			// ParseException, which is only printed.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.US);
			startDate = formatter.parse(startTimeButton.getText().toString()
					.trim());
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.US);
			endDate = formatter.parse(endTimeButton.getText().toString().trim());
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		// 比较日期
		if (startDate.compareTo(endDate) >= 0) {
			ToastUtils.showToastRes(R.string.text_company_home_must_da_end_time);
			return false;
		}

		// Repeats the comparison on the calendars, which exist only after both times were
		// confirmed in this screen.
		if (endCalendar != null && startCalendar != null) {
			if (startCalendar.getTime().compareTo(endCalendar.getTime()) >= 0) {
				ToastUtils.showToastRes(R.string.text_company_home_must_da_end_time);
				return false;
			}
		}
		// Length is counted on the trimmed text: 14 characters fail, 15 through 300 pass, and 301
		// fail.
		if (intro.length() < 15) {
			ToastUtils.showToastRes(R.string.text_tips_community_desc_less_than_15);
			return false;
		} else if (intro.length() > 300) {
			ToastUtils.showToastRes(R.string.text_tips_community_desc_greater_than_300);
			return false;
		}
		return true;
	}

	private void showCommitDialog() {
		// The dialog is created once and reused, and its message and listeners are set again on
		// every show.
		if (confirmDialog == null) {
			confirmDialog = ConfirmDialog.create(this);
		}
		confirmDialog.setMessage(R.string.text_dialog_commit_theme_edit)
				.setConfirmListener(ThemeEditFooterClickListener.create(this))
				.setCancelListener(ThemeEditSaveClickListener.create(this));
		confirmDialog.show();
	}

	final void onConfirmSubmit(View i) {
		try {
			confirmDialog.dismiss();
			if (members.size() <= 0) {
				memberUids = null;
			} else {
				// Example: members with uids 7 and 9, in that order, give {7, 9}.
				memberUids = new int[members.size()];
				for (int j = 0; j < members.size(); j++) {
					memberUids[j] = members.get(j).getUid();
				}

			}
			name = nameEdit.getText().toString().trim();// 名称
			introduction = introEdit.getText().toString().trim();// 简介
			// Button texts are sent as shown, whether a picker wrote them or the server did.
			startTime = startTimeButton.getText().toString().trim();
			endTime = endTimeButton.getText().toString().trim();
			showDialog(R.string.text_dialog_waiting, false);
			// The reply comes back to onSuccess under the tag theme_editor.
			ServerRequests.updateTheme(this, themeId,
					memberUids, name, introduction, startTime, endTime, this,
					"theme_editor");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void onConfirmCancel(View i) {
		try {
			confirmDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showStartDateDialog() {
		if (dateDialog == null) {
			dateDialog = ConfirmDialog.create(this);
		}
		// Every opening resets the start date fields to today; if the user confirms without moving
		// the picker, today is the date that gets used.
		startYear = DateUtils.getCurrentYear();
		startMonth = DateUtils.getCurrentMonth();
		startDay = DateUtils.getCurrentDay();
		View view = View.inflate(this, R.layout.dialog_prints_date_picker,
				null);
		DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker1);
		datePicker.setCalendarViewShown(false);
		try {
			// A minimum of now minus 100 ms blocks days before today but keeps today selectable;
			// errors from the picker are only printed.
			datePicker.setMinDate((new Date()).getTime() - 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		datePicker.init(startYear, startMonth, startDay,
				ThemeEditStartDateListener.create(this));
		// The shared date dialog gets a freshly inflated picker view each time, so no state
		// carries over from the end-date flow.
		dateDialog.setCustomView(view, this);
		dateDialog.setTitle(R.string.text_choose_booking_date).setConfirmListener(
				ThemeEditSecondaryClickListener.create(this));
		dateDialog.show();
	}

	final void onStartTimeConfirmed(View i) {
		try {
			timeDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Seconds are always 00 because this constructor takes no seconds. Example: hour 9 and
		// minute 5 give text ending in 09:05:00.
		startCalendar = new GregorianCalendar(startYear, startMonth, startDay,
				startHour, startMinute);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		String bTime = formatter.format(startCalendar.getTime());
		startTimeButton.setText(bTime);

	}

	final void onStartDateConfirmed(View i) {
		try {
			dateDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The time step always follows the date step, so setStartTime checks the hour and minute
		// against the date already stored.
		showStartTimeDialog();

	}

	void setStartDate(DatePicker datePicker, int year, int month, int day) {
		startYear = year;
		startMonth = month;
		startDay = day;
	}

	// 选择当天时，不允许早于当前时刻
	void setStartTime(TimePicker timePicker, TimePicker timePicker2,
			int hour, int minute) {
		// When today is chosen, a time earlier than now is not stored. Example: at 14:30, picking
		// 13:50 moves the picker's hour to 14, and picking 14:20 moves its minute to 30. Picking
		// 15:05 is stored.
		if (startYear == DateUtils.getCurrentYear()
				&& startMonth == DateUtils.getCurrentMonth()
				&& startDay == DateUtils.getCurrentDay()) {
			if (hour < DateUtils.getCurrentHour()) {
				// Moving the picker forward leaves startHour and startMinute unchanged in this
				// call.
				timePicker.setCurrentHour(DateUtils.getCurrentHour());
			} else if (hour == DateUtils.getCurrentHour()
					&& minute < DateUtils.getCurrentMinute()) {
				timePicker.setCurrentMinute(DateUtils.getCurrentMinute());
			} else {
				startHour = hour;
				startMinute = minute;
			}
		} else {
			// On any later day, any hour and minute are accepted as picked.
			startHour = hour;
			startMinute = minute;
		}
	}

	final void onEndDateConfirmed(View i) {
		try {
			dateDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		showEndTimeDialog();

	}

	final void onEndTimeConfirmed(View i) {
		try {
			timeDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Built the same way as the start time, with seconds fixed at 00.
		endCalendar = new GregorianCalendar(endYear, endMonth, endDay, endHour,
				endMinute);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		String bTime = formatter.format(endCalendar.getTime());
		endTimeButton.setText(bTime);
	}

	void setEndDate(DatePicker datePicker, int year, int month, int day) {
		endYear = year;
		endMonth = month;
		endDay = day;
	}

	void setEndTime(TimePicker timePicker, TimePicker timePicker2,
			int hour, int minute) {
		// Same rule as setStartTime, applied against the chosen end date.
		if (endYear == DateUtils.getCurrentYear()
				&& endMonth == DateUtils.getCurrentMonth()
				&& endDay == DateUtils.getCurrentDay()) {
			if (hour < DateUtils.getCurrentHour()) {
				timePicker.setCurrentHour(DateUtils.getCurrentHour());
			} else if (hour == DateUtils.getCurrentHour()
					&& minute < DateUtils.getCurrentMinute()) {
				timePicker.setCurrentMinute(DateUtils.getCurrentMinute());
			} else {
				endHour = hour;
				endMinute = minute;
			}
		} else {
			endHour = hour;
			endMinute = minute;
		}
	}

	private void showStartTimeDialog() {
		if (timeDialog == null) {
			timeDialog = ConfirmDialog.create(this);
		}
		// The hour and minute default to now, so confirming an untouched picker on today's date
		// gives the current time.
		startHour = DateUtils.getCurrentHour();
		startMinute = DateUtils.getCurrentMinute();
		View view = View.inflate(this, R.layout.dialog_prints_time_picker,
				null);
		TimePicker timePicker = (TimePicker) view
				.findViewById(R.id.timePicker1);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(startHour);
		timePicker.setCurrentMinute(startMinute);
		timePicker.setOnTimeChangedListener(ThemeEditStartTimeListener.create(
				this, timePicker));
		timeDialog.setCustomView(view, this);
		timeDialog.setTitle(R.string.text_choose_booking_time).setConfirmListener(
				ThemeEditCancelClickListener.create(this));
		timeDialog.show();
	}

	private void showEndDateDialog() {
		if (dateDialog == null) {
			dateDialog = ConfirmDialog.create(this);
		}
		// The end date also starts from today, not from the chosen start date; validateInput
		// enforces the ordering later.
		endYear = DateUtils.getCurrentYear();
		endMonth = DateUtils.getCurrentMonth();
		endDay = DateUtils.getCurrentDay();
		View view = View.inflate(this, R.layout.dialog_prints_date_picker,
				null);
		DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker1);
		datePicker.setCalendarViewShown(false);
		try {
			// Same lower bound as the start picker: days before today cannot be chosen.
			datePicker.setMinDate((new Date()).getTime() - 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		datePicker.init(endYear, endMonth, endDay,
				ThemeEditEndDateListener.create(this));
		dateDialog.setCustomView(view, this);
		dateDialog.setTitle(R.string.text_choose_booking_date).setConfirmListener(
				ThemeEditBackClickListener.create(this));
		dateDialog.show();
	}

	private void showEndTimeDialog() {
		if (timeDialog == null) {
			timeDialog = ConfirmDialog.create(this);
		}
		// The end time also defaults to the current hour and minute.
		endHour = DateUtils.getCurrentHour();
		endMinute = DateUtils.getCurrentMinute();
		View view = View.inflate(this, R.layout.dialog_prints_time_picker,
				null);
		TimePicker timePicker = (TimePicker) view
				.findViewById(R.id.timePicker1);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(endHour);
		timePicker.setCurrentMinute(endMinute);
		timePicker.setOnTimeChangedListener(ThemeEditEndTimeListener.create(
				this, timePicker));
		timeDialog.setCustomView(view, this);
		timeDialog.setTitle(R.string.text_choose_booking_time).setConfirmListener(
				ThemeEditClickListener.create(this));
		timeDialog.show();
	}

	@Override
	public void onSuccess(JSONObject json, int error, String msg, String tag) {
		closeDialog();
		// A non-zero error code shows nothing here and leaves the form as it is.
		if (error == 0) {
			if ("get_theme_edit".equals(tag)) {
				if (json.has("theme_id")) {
					try {
						// A theme id in the reply replaces the one from the intent and is used by
						// the later update request.
						themeId = json.getInt("theme_id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (json.has("speaker_list")) {
					try {
						members = new Gson().fromJson(
								json.get("speaker_list").toString(),
								new ThemeEditUserListType(ThemeEditActivity.this)
										.getType());
						// An empty speaker list leaves the grid and the add button as they were.
						if (members != null && members.size() != 0) {
							// Exactly 3 speakers call setUsers with 1 and mode 0; any other
							// non-zero count calls setUsers with 2 and mode 1. Both cases show the
							// grid and hide the add button.
							if (members.size() == 3) {
								memberGrid.setVisibility(View.VISIBLE);
								addMemberButton.setVisibility(View.GONE);
								memberAdapter.setUsers(members, 1);
								memberAdapter.setMode(0);
							} else {
								memberGrid.setVisibility(View.VISIBLE);
								addMemberButton.setVisibility(View.GONE);
								memberAdapter.setUsers(members, 2);
								memberAdapter.setMode(1);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (json.has("name")) {
					try {
						name = json.getString("name");
						nameEdit.setText(name);
						// Places the cursor after the loaded name.
						nameEdit.setSelection(name.length());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (json.has("introduction")) {
					try {
						introduction = json.getString("introduction");
						introEdit.setText(introduction);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (json.has("start_time")) {
					try {
						startTime = json.getString("start_time");
						// Shown as received; validateInput later parses this text with the
						// "yyyy-MM-dd HH:mm:ss" pattern.
						startTimeButton.setText(startTime);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (json.has("end_time")) {
					try {
						endTime = json.getString("end_time");
						endTimeButton.setText(endTime);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if ("theme_editor".equals(tag)) {
				// Only a reply that carries theme_id closes the screen; without it the screen
				// stays open with the input kept.
				if (json.has("theme_id")) {
					try {
						themeId = json.getInt("theme_id");
						Intent intent = new Intent();
						intent.putExtra("extra_theme_id", themeId);
						intent.putExtra("extra_commiunt_id", communityId);
						// The caller receives the theme id under "extra_theme_id" and the
						// community id under "extra_commiunt_id".
						setResult(Activity.RESULT_OK, intent);
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onError() {
		// No message is shown, and the entered data stays in the form.
		closeDialog();
	}

	@Override
	public void onAddMember() {
		// A callback from the member grid's adapter that opens the same picker as the add button.
		Navigator.startAddContractWithMembers(this, 0,
				14, communityId, companyId,
				members.size(), "theme_add_customer_list", members,
				true, 1);

	}

	@Override
	public void onDeleteMember() {
		// A callback from the member grid's adapter that opens a removal screen with the current
		// speakers.
		Navigator.startDeleteContractByTheme(this, members, "theme_add_customer_list",
				true, true, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case 1:
			// Replaces the whole speaker list with the picker's result. An empty or missing list
			// hides the grid and brings back the add button, which is the only path in this screen
			// that does so.
			members = (List<UserModel>) data
					.getSerializableExtra("custom_member_list");
			if (members != null && members.size() != 0) {
				if (members.size() == 3) {
					memberGrid.setVisibility(View.VISIBLE);
					addMemberButton.setVisibility(View.GONE);
					memberAdapter.setUsers(members, 1);
					memberAdapter
							.setMode(0);
				} else {
					memberGrid.setVisibility(View.VISIBLE);
					addMemberButton.setVisibility(View.GONE);
					memberAdapter.setUsers(members, 2);
					memberAdapter.setMode(1);
				}
			} else {
				memberGrid.setVisibility(View.GONE);
				addMemberButton.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
