/*
 * Screen for creating a theme inside a community. The user picks members on a separate screen,
 * enters a name and description, chooses start and end times through a date dialog followed by a
 * time dialog, can mark the theme as current, and submits. Date and time pieces are stored in
 * fields as the pickers change, and they become calendars and button texts only when a time dialog
 * is confirmed. validateInput checks presence, ordering and description length before a confirm
 * dialog sends the create request. The activity is its own ApiCallback, so it receives the reply,
 * hands the community id back to its caller and closes.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ChatMemberListener because initViews registers this activity with the member adapter,
 * so the grid's add and delete actions call onAddMember and onDeleteMember.
 */
public class ThemeNewActivity extends BaseActivity implements View.OnClickListener, ChatMemberListener, ApiCallback {

    private EditText nameEdit;
    private EditText descEdit;
    private Button startTimeButton;
    private Button endTimeButton;
    private ImageView nowCheckIcon;
    private ImageView nowUncheckIcon;

    /**
     * In this class these are assigned only in onStartTimeConfirm and onEndTimeConfirm.
     * validateInput compares them after checking the two button texts.
     */
    private GregorianCalendar startCalendar;
    private GregorianCalendar endCalendar;

    private MyGridView memberGrid;
    private ChatMemberAdapter memberAdapter;
    private ImageView addMemberIcon;

    /**
     * Working start values that the picker listeners update. The month is passed to
     * GregorianCalendar unchanged, and both DatePicker and GregorianCalendar count months from
     * zero.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMinute;

    private int endYear;
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMinute;

    /**
     * The start and end flows share dateDialog and timeDialog. Each show replaces the custom view
     * and the confirm listener, so the most recent show decides which handler a confirm reaches.
     */
    private ConfirmDialog dateDialog;
    private ConfirmDialog timeDialog;

    /**
     * The status prompt and the create prompt share this dialog. Each show sets its own message
     * and both listeners again.
     */
    private ConfirmDialog commitDialog;
    /**
     * Filled from members in onCommitConfirm. It becomes null when members is empty, although
     * validateInput stops submission before that can happen.
     */
    private int[] memberIds = {};
    /**
     * Becomes 1 after the status prompt is confirmed and 0 when it is cleared. The value is sent
     * unchanged with the create request.
     */
    private int nowFlag;//状态
    private List<UserModel> members = new ArrayList<UserModel>();
    /**
     * Stays 0 when the intent carries no community_id. In that case onAddMember refuses to open
     * the member picker.
     */
    private int communityId;
    private int companyId;

    /**
     * companyId comes from the current user stored in the local database. It stays 0 when no user
     * is stored.
     */
    private void readIntentData() {
        UserModel mine = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (mine != null) {
            companyId = mine.getCompanyid();
        }
        Intent intent = getIntent();
        communityId = intent.getIntExtra("community_id", 0);
    }

    /**
     * Routes every tappable view to this activity's onClick. The adapter starts on the empty
     * members list, and onActivityResult later gives it the returned list through setUsers.
     */
    private void initViews() {
        setPrintsTitle(R.string.text_company_home_new_theme);
        setNextButton_Button(R.string.text_company_home_edit_theme_cun, this);
        View backButton = findViewById(R.id.back_layout);
        backButton.setOnClickListener(this);
        View saveButton = findViewById(R.id.next_step_layout);
        saveButton.setOnClickListener(this);

        memberGrid = (MyGridView) findViewById(R.id.id_theme_grid);

        nameEdit = (EditText) findViewById(R.id.ed_theme_name);
        descEdit = (EditText) findViewById(R.id.ed_theme_des);

        startTimeButton = (Button) findViewById(R.id.btn_theme_start_time);
        endTimeButton = (Button) findViewById(R.id.btn_theme_end_time);

        nowUncheckIcon = (ImageView) findViewById(R.id.chebox_theme_now_uncheck);
        nowCheckIcon = (ImageView) findViewById(R.id.chebox_theme_now_check);

        addMemberIcon = (ImageView) findViewById(R.id.add_custom_member_iv);
        addMemberIcon.setOnClickListener(this);

        startTimeButton.setOnClickListener(this);
        endTimeButton.setOnClickListener(this);
        nowUncheckIcon.setOnClickListener(this);
        nowCheckIcon.setOnClickListener(this);

        memberAdapter = new ChatMemberAdapter(this, members);
        memberGrid.setAdapter(memberAdapter);
        memberAdapter.setListener(this);

        findViewById(R.id.root).setOnClickListener(ViewClickSingleton.instance());
    }

    @Override
    public void onClick(View v) {
        // The two now icons act as a toggle. Tapping the unchecked icon asks for confirmation
        // first, while tapping the checked icon clears the flag at once.
        switch (v.getId()) {
            case R.id.add_custom_member_iv:
                // Unlike onAddMember, this path opens the picker without checking that communityId
                // and companyId are positive.
                Navigator.startAddContractWithMembers(
                        this, 0, 14,
                        communityId, companyId, members.size(), "theme_add_customer_list",
                        members, true, 1);
                break;

            case R.id.btn_theme_start_time:
                showStartDatePicker();//开始时间
                break;

            case R.id.btn_theme_end_time:
                showEndDatePicker();//结束时间
                break;

            case R.id.chebox_theme_now_uncheck:
                showStatusDialog();//状态弹框
                break;

            case R.id.chebox_theme_now_check:
                nowFlag = 0;
                nowCheckIcon.setVisibility(View.GONE);
                nowUncheckIcon.setVisibility(View.VISIBLE);
                break;

            case R.id.back_layout:
                finish();
                break;

            case R.id.next_step_layout:
                // The create prompt appears only after every check passes, so a request is never
                // sent with missing or out-of-range fields.
                if (validateInput()) {
                    showCreateDialog(); //创建主题的提示框
                }
                break;
        }
    }

    @Override
    public void onAddMember() {
        // Opens the picker only when both ids are known. If either is still 0, the tap does
        // nothing.
        if (communityId > 0 && companyId > 0) {
            Navigator.startAddContractWithMembers(
                    ThemeNewActivity.this, 0, 14,
                    communityId, companyId, members.size(), "theme_add_customer_list",
                    members, true, 1);
        }
    }

    @Override
    public void onDeleteMember() {
        Navigator.startDeleteContractByTheme(this, members, "theme_add_customer_list", true, true, 1);
    }
    /*
     * 开始时间
     */
    private void showStartDatePicker() {
        // The start date fields are reset to today every time this dialog opens. A date the user
        // leaves unchanged is therefore confirmed as today.
        if (dateDialog == null) {
            dateDialog = ConfirmDialog.create(this);
        }
        startYear = DateUtils.getCurrentYear();
        startMonth = DateUtils.getCurrentMonth();
        startDay = DateUtils.getCurrentDay();

        View view = View.inflate(this, R.layout.dialog_prints_date_picker, null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
        datePicker.setCalendarViewShown(false);
        try {
            // Keeps earlier days from being picked. If setMinDate throws, the exception is printed
            // and the dialog still opens.
            datePicker.setMinDate(new Date().getTime() - 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each date the user scrolls to reaches startYear, startMonth and startDay through
        // onStartDateChanged.
        datePicker.init(startYear, startMonth, startDay, ThemeNewDateListener.create(this));

        dateDialog.setCustomView(view, this);
        dateDialog.setTitle(R.string.text_choose_booking_date_theme)
                .setConfirmListener(ThemeNewSeventhClickListener.create(this));
        dateDialog.show();
    }

    /**
     * Confirming the date leads straight into the time dialog. No start value is shown or stored
     * as a calendar until that second dialog is confirmed.
     */
    final void onStartDateConfirm(View view) {
        try {
            dateDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showStartTimePicker();
    }

    void onStartDateChanged(DatePicker view, int year, int monthOfYear,
                                    int dayOfMonth) {
        startYear = year;
        startMonth = monthOfYear;
        startDay = dayOfMonth;
    }

    private void showStartTimePicker() {//开始时间
        if (timeDialog == null) {
            timeDialog = ConfirmDialog.create(this);
        }
        // The hour and minute reset to now on each open, so leaving the picker untouched gives the
        // current time.
        startHour = DateUtils.getCurrentHour();
        startMinute = DateUtils.getCurrentMinute();

        View view = View.inflate(this, R.layout.dialog_prints_time_picker, null);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker1);
        // The 24-hour view keeps the hour in the 0-23 range that GregorianCalendar's hour argument
        // and the HH pattern both expect.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(startHour);
        timePicker.setCurrentMinute(startMinute);
        timePicker.setOnTimeChangedListener(ThemeNewTimeListener.create(this, timePicker));

        timeDialog.setCustomView(view, this);
        timeDialog.setTitle(R.string.text_choose_booking_date_theme)
                .setConfirmListener(ThemeNewEighthClickListener.create(this));
        timeDialog.show();
    }

    final void onStartTimeConfirm(View view) {
        try {
            timeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built from the working fields, not read back from the pickers. Seconds are always 0, so
        // hour 9 and minute 5 appear as 09:05:00 after the date part.
        startCalendar = new GregorianCalendar(startYear, startMonth, startDay,
                startHour, startMinute);
        // Locale.US keeps the digits ASCII on any device locale. This text is later sent to the
        // server unchanged by onCommitConfirm.
        String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(startCalendar.getTime());
        startTimeButton.setText(startTime);
    }

    /**
     * When the chosen start date is today, a time before now is never stored, and the picker is
     * pushed forward instead. With the time now at 14:30, scrolling to 13:xx resets the hour to
     * 14, scrolling to 14:10 resets the minute to 30, and 14:45 is stored. On any other day every
     * value is stored.
     */
    void onStartTimeChanged(TimePicker view, TimePicker sv,
                                    int hourOfDay, int minute) {
        if (startYear == DateUtils.getCurrentYear()
                && startMonth == DateUtils.getCurrentMonth()
                && startDay == DateUtils.getCurrentDay()) {
            if (hourOfDay < DateUtils.getCurrentHour()) {
                view.setCurrentHour(DateUtils.getCurrentHour());//小于当前时, 就回显当前时间
            } else if (hourOfDay == DateUtils.getCurrentHour()
                    && minute < DateUtils.getCurrentMinute()) {
                view.setCurrentMinute(DateUtils.getCurrentMinute());//时分滚动显示
            } else {
                startHour = hourOfDay;
                startMinute = minute;
            }
        } else {
            startHour = hourOfDay;
            startMinute = minute;
        }
    }

    /**
     * Follows the start flow but writes the end fields and uses listeners for the end values. It
     * reuses the same dateDialog instance.
     */
    private void showEndDatePicker() {
        if (dateDialog == null) {
            dateDialog = ConfirmDialog.create(this);
        }
        endYear = DateUtils.getCurrentYear();
        endMonth = DateUtils.getCurrentMonth();
        endDay = DateUtils.getCurrentDay();

        View view = View.inflate(this, R.layout.dialog_prints_date_picker, null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
        datePicker.setCalendarViewShown(false);
        try {
            datePicker.setMinDate(new Date().getTime() - 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        datePicker.init(endYear, endMonth, endDay, ThemeNewDateChangeListener.create(this));

        dateDialog.setCustomView(view, this);
        dateDialog.setTitle(R.string.text_choose_booking_time_theme)
                .setConfirmListener(ThemeNewFirstClickListener.create(this));
        dateDialog.show();
    }

    /**
     * As with the start date, confirming moves straight on to the end time dialog.
     */
    final void onEndDateConfirm(View view) {
        try {
            dateDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showEndTimePicker();
    }

    void onEndDateChanged(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
        endYear = year;
        endMonth = monthOfYear;
        endDay = dayOfMonth;
    }

    private void showEndTimePicker() {//结束时间
        if (timeDialog == null) {
            timeDialog = ConfirmDialog.create(this);
        }
        // The end time also starts at the current hour and minute, so an untouched picker ends the
        // theme at the time the dialog was opened.
        endHour = DateUtils.getCurrentHour();
        endMinute = DateUtils.getCurrentMinute();

        View view = View.inflate(this, R.layout.dialog_prints_time_picker, null);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker1);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(endHour);
        timePicker.setCurrentMinute(endMinute);
        timePicker.setOnTimeChangedListener(ThemeNewTimeChangeListener.create(this, timePicker));

        timeDialog.setCustomView(view, this);
        timeDialog.setTitle(R.string.text_choose_booking_time_theme)
                .setConfirmListener(ThemeNewSecondClickListener.create(this));
        timeDialog.show();
    }

    final void onEndTimeConfirm(View view) {
        try {
            timeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same construction and format as the start time. Start and end are compared
        // later on the calendars, not on these texts.
        endCalendar = new GregorianCalendar(endYear, endMonth, endDay,
                endHour, endMinute);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(endCalendar.getTime());
        endTimeButton.setText(time);
    }

    /**
     * Applies the same past-time clamp as onStartTimeChanged, and only when the end date is today.
     * This method does not compare the end with the start; validateInput does that.
     */
    void onEndTimeChanged(TimePicker view, TimePicker sv,
                                  int hourOfDay, int minute) {
        if (endYear == DateUtils.getCurrentYear()
                && endMonth == DateUtils.getCurrentMonth()
                && endDay == DateUtils.getCurrentDay()) {
            if (hourOfDay < DateUtils.getCurrentHour()) {
                view.setCurrentHour(DateUtils.getCurrentHour());//小于当前时间，就回显当前时间
            } else if (hourOfDay == DateUtils.getCurrentHour()
                    && minute < DateUtils.getCurrentMinute()) {
                view.setCurrentMinute(DateUtils.getCurrentMinute());//分钟选择回显当前时间
            } else {
                endHour = hourOfDay;
                endMinute = minute;
            }
        } else {
            endHour = hourOfDay;
            endMinute = minute;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: members, name,
     * description, start text, end text, start before end, then the length of the trimmed
     * description. A description of 14 characters fails, 15 through 300 pass, and 301 fails.
     */
    public boolean validateInput() {
        boolean validate = false;
        if (members == null || members.size() == 0) {
            ToastUtils.showToastRes(R.string.text_company_home_select_zhu_person);
        } else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_company_home_has_name);
        } else if (TextUtils.isEmpty(descEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_company_home_has_desc);
        } else if (TextUtils.isEmpty(startTimeButton.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_company_home_has_start_time);
        } else if (TextUtils.isEmpty(endTimeButton.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_company_home_has_end_time);
        } else if (startCalendar.getTime().compareTo(endCalendar.getTime()) >= 0) {
            ToastUtils.showToastRes(R.string.text_company_home_must_da_end_time);
        } else {
            String desc = descEdit.getText().toString().trim();
            if (desc.length() < 15) {
                ToastUtils.showToastRes(R.string.text_tips_community_desc_less_than_15);
            } else if (desc.length() > 300) {
                ToastUtils.showToastRes(R.string.text_tips_community_desc_greater_than_300);
            } else {
                validate = true;
            }
        }
        return validate;
    }

    /**
     * Only asks for confirmation. nowFlag and the icons change in onNowEnabled or onNowDisabled,
     * not here.
     */
    private void showStatusDialog() {
        //ConfirmDialog 弹窗
        if (commitDialog == null) {
            commitDialog = ConfirmDialog.create(this);
        }
        commitDialog.setMessage(R.string.text_dialog_commit_theme_status)
                //ThemeNewThirdClickListener  点击弹完窗立即显示隐藏事件
                .setConfirmListener(ThemeNewThirdClickListener.create(this))//确定时间代码
                .setCancelListener(ThemeNewFourthClickListener.create(this));  //取消时间代码
        commitDialog.show();
    }

    /**
     * The flag and the icons are updated before dismiss, so they stay in step with each other even
     * if dismiss throws.
     */
    final void onNowEnabled(View view) {
        try {
            nowFlag = 1;
            nowCheckIcon.setVisibility(View.VISIBLE);
            nowUncheckIcon.setVisibility(View.GONE);
            commitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void onNowDisabled(View view) {
        try {
            nowFlag = 0;//disabled
            nowCheckIcon.setVisibility(View.GONE);
            nowUncheckIcon.setVisibility(View.VISIBLE);
            commitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses commitDialog and replaces the status prompt's message and both listeners with those
     * of the create prompt.
     */
    private void showCreateDialog() {    //创建主题的提示框
        if (commitDialog == null) {
            commitDialog = ConfirmDialog.create(this);
        }
        commitDialog.setMessage(R.string.text_dialog_commit_theme)
                .setConfirmListener(ThemeNewFifthClickListener.create(this))//确定时间代码
                .setCancelListener(ThemeNewSixthClickListener.create(this)); //取消时间代码
        commitDialog.show();
    }

    /**
     * Turns the selected members into an array of their uids; members with uids 7 and 12 give {7,
     * 12}. Only then is the request built.
     */
    final void onCommitConfirm(View view) {
        try {
            commitDialog.dismiss();
            if (members.size() <= 0) {
                memberIds = null;
            } else {
                memberIds = new int[members.size()];
                for (int i = 0; i < members.size(); i++) {
                    memberIds[i] = members.get(i).getUid();
                }
            }

            // Shows a wait dialog and then sends the create request tagged create_theme. The reply
            // reaches onSuccess or onError, and both close the wait dialog. Start and end are sent
            // as the button texts in yyyy-MM-dd HH:mm:ss form.
            showDialog(R.string.text_dialog_waiting, false);
            //创建主题
            ServerRequests.createTheme(this,
                    communityId, memberIds, nameEdit.getText().toString().trim(),
                    descEdit.getText().toString().trim(),
                    startTimeButton.getText().toString().trim(),
                    endTimeButton.getText().toString().trim(),
                    nowFlag, this, "create_theme"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void onCommitCancel(View view) {
        try {
            commitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 carries the picker's complete member list under custom_member_list, and it
     * replaces members instead of merging with it. A null or empty list hides the grid and shows
     * the add icon again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && intent != null) {
                    members = (List<UserModel>) intent.getSerializableExtra("custom_member_list");
                    if (members != null && members.size() != 0) {
                        switch (members.size()) {
                            // Exactly three members use setUsers argument 1 with mode 0. Any other
                            // non-zero count uses argument 2 with mode 1.
                            case 3:
                                memberGrid.setVisibility(View.VISIBLE);
                                addMemberIcon.setVisibility(View.GONE);
                                memberAdapter.setUsers(members, 1);
                                memberAdapter.setMode(0);
                                break;

                            default:
                                memberGrid.setVisibility(View.VISIBLE);
                                addMemberIcon.setVisibility(View.GONE);
                                memberAdapter.setUsers(members, 2);
                                memberAdapter.setMode(1);
                                break;
                        }
                    } else {
                        memberGrid.setVisibility(View.GONE);
                        addMemberIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs before readIntentData. The ids are read only when a click happens, so
        // this order does not affect them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_new);
        initViews();
        readIntentData();
    }

    /**
     * theme_id is read only to make sure it is present. A missing key throws JSONException, which
     * is printed and leaves the screen open. On success the caller gets RESULT_OK with communityId
     * under extra_commiunt_id. A non-zero status shows msg as a toast.
     */
    @Override
    public void onSuccess(JSONObject object, int status, String msg, String tag) {
        closeDialog();
        if (status == 0) {
            if ("create_theme".equals(tag)) {
                try {
                    object.getInt("theme_id");
                    Intent intent = new Intent();
                    intent.putExtra("extra_commiunt_id", communityId);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * A network failure only closes the wait dialog. The form keeps its input, so the user can
     * submit again.
     */
    @Override
    public void onError() {
        closeDialog();
    }
}
