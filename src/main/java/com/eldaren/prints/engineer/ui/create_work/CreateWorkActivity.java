/*
 * Builds a work task from a form. The user picks a task type, a progress step, an optional
 * customer, an optional booking time, inside and outside staff, up to three photos and, for some
 * types, an estimated price. Picker screens are started with startActivityForResult, and their
 * answers land in onActivityResult, which updates the fields that validateInput and submitWork
 * read later. Submitting runs validateInput, then a confirmation dialog, then either submitWork
 * directly or uploadImages first; the upload callbacks count finished files and post a message to
 * the handler once all have answered. The server reply arrives in onSuccess, which opens the new
 * task's detail screen and closes this one.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter3.ImageDeleteCallback;
import com.eldaren.prints.engineer.adapter3.ReportImageAdapter;
import com.eldaren.prints.engineer.adapters.ChatMemberAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks, photo grid taps, photo delete requests from the image adapter and
 * server request outcomes, so all these flows meet in one activity instance.
 */
public class CreateWorkActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ImageDeleteCallback, ApiCallback {

    /**
     * Customer id. A value of zero or below blocks the outside-person picker, and clearing the
     * customer sets it to 0.
     */
    private int factoryId = -1;
    /**
     * Flag taken from the customer picker. It is sent unchanged with the task and reset to 0 when
     * the customer is cleared.
     */
    private int isTemp = 0;
    /**
     * Type code of the chosen task type. -1 means none is chosen yet and keeps the progress picker
     * from opening.
     */
    private int taskTypeType = -1;
    private String taskTypeName;
    /**
     * Progress code sent to the server. It is reset to -1 whenever the task type changes.
     */
    private int currentType = -1;
    private String currentProgressName;
    /**
     * When 1, validateInput requires a customer name. Together with isExternal it also switches
     * the customer label and hides the optional hint.
     */
    private int needClient = -1;
    /**
     * Finish flag of the chosen progress step. A value of 1 blocks adding persons, and 0 makes at
     * least one person required at submit.
     */
    private int currentFinish = -1;
    /**
     * When 1, the outside-person section is shown. When the type changes and this becomes 0, the
     * outside list is emptied.
     */
    private int isExternal = 0;
    /**
     * When 1, the price row is shown and submitWork parses the price text into priceCents;
     * otherwise 0 is sent.
     */
    private int forecastMoney = 0;
    private String companyName;
    @BindView(R.id.vg_work_person_out)
    LinearLayout vg_work_person_out;
    @BindView(R.id.btn_work_addperson_out)
    Button btn_work_addperson_out;
    @BindView(R.id.myGvWorkPersonOut)
    GridView myGvWorkPersonOut;

    private Button typeButton;
    private EditText descEdit;
    private MyGridView imageGrid;
    private TextView customerText;
    private TextView clientHintText;
    private Button progressButton;
    private TextView timeText;
    EditText priceEdit;
    private ImageView clearTimeButton;
    private ImageView timeArrow;
    private ImageView clearCustomerButton;
    private ImageView customerArrow;
    private MyGridView personGrid;
    private TextView customerLabel;
    private LinearLayout prepayLayout;
    private View dividerLine;
    ReportImageAdapter imageAdapter;
    private ConfirmDialog deleteDialog;
    private ConfirmDialog dateDialog;
    private ConfirmDialog timeDialog;

    /**
     * Persons picked for the current customer. At submit they are merged with assignedPersons into
     * assignedIds.
     */
    private List<UserModel> outPersons = new ArrayList<>();
    private ChatMemberAdapter outPersonAdapter;

    /**
     * Working copy of the price text, shared by the focus handler and submitWork.
     */
    String priceText;
    /**
     * Number of upload callbacks that returned a response. handleUploadResult compares it with the
     * total.
     */
    private int uploadedCount;
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Price in hundredths of the currency unit, as passed to submitTaskRequest.
     */
    private long priceCents;

    private CreateWorkHandler handler = null;

    /**
     * Upper bound on photos. pickImages and removeImage use it to decide how many more can be
     * added and whether the add cell is shown.
     */
    int maxImages = 3;

    private List<UserModel> assignedPersons = new ArrayList<>();
    /**
     * Server keys of the uploaded photos. handleUploadResult fills it and submitTaskRequest
     * receives it.
     */
    private List<String> uploadedKeys = new ArrayList<>();
    private ChatMemberAdapter assignedAdapter;
    /**
     * User ids of inside and outside persons combined, built just before the confirmation dialog
     * appears.
     */
    private int[] assignedIds;

    /**
     * Backing list of the photo grid. It holds the picked image paths, followed by the
     * "add_image_tag" cell while there is room for more.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * Booking date and time parts. The pickers write them, and confirmTime and onTimeChanged read
     * them.
     */
    private int year, month, day, hour, minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_work);
        // Binding must run before initViews, which sets a listener on the bound outside-person
        // button.
        ButterKnife.bind(this);
        // initViews runs before initData, because initData fills adapters and texts on the views
        // found there.
        initViews();
        initData();
    }

    private void initViews() {
        setPrintsTitle(R.string.text_work_create);
        setNextButton_Button(R.string.text_work_ok, R.color.prints_theme_new, this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.next_step_layout).setOnClickListener(this);
        typeButton = (Button) findViewById(R.id.btn_work_type);
        priceEdit = (EditText) findViewById(R.id.user_personmess_name_btn);
        clearCustomerButton = (ImageView) findViewById(R.id.clear_phone_imageview_costomer);
        customerArrow = (ImageView) findViewById(R.id.clear_phone_imageview_costomer_jiantou);
        timeArrow = (ImageView) findViewById(R.id.clear_phone_imageview_time_jiantou);
        clearTimeButton = (ImageView) findViewById(R.id.clear_phone_imageview_time);
        descEdit = (EditText) findViewById(R.id.ed_work_description);
        imageGrid = (MyGridView) findViewById(R.id.add_image_gv);
        customerText = (TextView) findViewById(R.id.tv_work_customer);
        LinearLayout customerLayout = (LinearLayout) findViewById(R.id.id_lay_customer);

        clientHintText = (TextView) findViewById(R.id.id_tv_kexuan);
        progressButton = (Button) findViewById(R.id.btn_work_jindu);
        timeText = (TextView) findViewById(R.id.tv_work_time_is);
        Button addPersonButton = (Button) findViewById(R.id.btn_work_addperson);
        personGrid = (MyGridView) findViewById(R.id.id_work_grid);
        customerLabel = (TextView) findViewById(R.id.id_tv_costomer);
        prepayLayout = (LinearLayout) findViewById(R.id.lay_yugu_amount);
        dividerLine = findViewById(R.id.id_line);

        typeButton.setOnClickListener(this);
        progressButton.setOnClickListener(this);
        timeText.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        addPersonButton.setOnClickListener(this);
        imageGrid.setOnItemClickListener(this);
        clearCustomerButton.setOnClickListener(this);
        clearTimeButton.setOnClickListener(this);

        handler = new CreateWorkHandler(this);
        // The description is capped at 300 characters.
        descEdit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(300)
        });

        btn_work_addperson_out.setOnClickListener(this);
    }

    private void initData() {
        // "add_image_tag" marks the grid cell used to add a new image
        images.add("add_image_tag");
        // The adapter shares the images list and reports delete taps back through onImageDelete.
        imageAdapter = new ReportImageAdapter(this, images, this);
        imageGrid.setAdapter(imageAdapter);

        assignedAdapter = new ChatMemberAdapter(this);
        personGrid.setAdapter(assignedAdapter);

        // A separate adapter for outside persons lets the two lists be shown and replaced
        // independently.
        outPersonAdapter = new ChatMemberAdapter(this);
        myGvWorkPersonOut.setAdapter(outPersonAdapter);

        // Starting values come from the launching screen. A missing customer id reads as 0 and a
        // missing type code as -1, so the progress picker stays locked until a type is chosen.
        Intent intent = getIntent();
        if (intent != null) {
            factoryId = intent.getIntExtra("extra_talk_factory_id", 0);
            companyName = intent.getStringExtra("extra_talk_company_name");
            needClient = intent.getIntExtra("extra_task_need_client", -1);
            forecastMoney = intent.getIntExtra("extra_fill_forecast_money", 0);
            isExternal = intent.getIntExtra("extra_task_is_external", 0);
            taskTypeName = intent.getStringExtra("extra_task_type_name");
            taskTypeType = intent.getIntExtra("extra_task_type_type", -1);
            isTemp = intent.getIntExtra("extra_task_is_temp", 0);
            if (!TextUtils.isEmpty(companyName)) {
                customerText.setText(companyName);
            }
            if (!TextUtils.isEmpty(taskTypeName)) {
                typeButton.setText(taskTypeName);
            }
            // onActivityResult does the same label, hint and section toggling after a new type is
            // picked, so the two places must be changed together.
            if (needClient == 1 || isExternal == 1) {
                customerLabel.setText(R.string.text_work_customer2);
                clientHintText.setVisibility(View.GONE);
            } else {
                customerLabel.setText(R.string.text_work_customer);
                clientHintText.setVisibility(View.VISIBLE);
            }
            if (forecastMoney == 1) {
                prepayLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                prepayLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
            if (isExternal == 0) {
                vg_work_person_out.setVisibility(View.GONE);
            } else {
                vg_work_person_out.setVisibility(View.VISIBLE);
            }
        }

        // When a customer is preset, the clear button is shown in place of the picker arrow.
        if (!TextUtils.isEmpty(companyName)) {
            clearCustomerButton.setVisibility(View.VISIBLE);
            customerArrow.setVisibility(View.GONE);
        }

        // While the field has focus, the focus handler strips the formatting; when the field loses
        // focus, it formats the value again.
        priceEdit.addTextChangedListener(new CreateWorkPriceWatcher(this));
        priceEdit.setOnFocusChangeListener(this::onPriceFocusChange);
    }

    @Override
    public void onClick(View v) {
        // Each request code pairs a picker with its branch in onActivityResult: 5 for type, 6 for
        // progress, 7 for customer, 4 for inside persons and 8 for outside persons.
        switch (v.getId()) {
            case R.id.btn_work_type:
                Intent intent = new Intent(this, WorkTypeActivity.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.btn_work_jindu:
                // Progress steps depend on the task type, so the picker is given taskTypeType and
                // does not open before a type is set.
                if (taskTypeType >= 0) {
                    Intent talkCurrentProgressintent = new Intent(this, CurrentProgressActivity.class);
                    talkCurrentProgressintent.putExtra("extra_talk_current_progress", taskTypeType);
                    startActivityForResult(talkCurrentProgressintent, 6);
                } else {
                    ToastUtils.showToastRes(R.string.text_work_select_type);
                }
                break;
            case R.id.id_lay_customer:
                startActivityForResult(new Intent(this, CustomerActivity.class), 7);
                break;
            // Clearing the customer also drops the outside persons, because they were picked for
            // that customer id.
            case R.id.clear_phone_imageview_costomer:
                customerText.setText("");
                factoryId = 0;
                isTemp = 0;
                clearCustomerButton.setVisibility(View.GONE);
                customerArrow.setVisibility(View.VISIBLE);
                outPersons.clear();
                outPersonAdapter.setUsers(outPersons);
                break;
            case R.id.tv_work_time_is:
                showDatePicker();
                break;
            case R.id.clear_phone_imageview_time:
                // Clearing the time leaves an empty string, which submitWork sends as it is.
                timeText.setText("");
                clearTimeButton.setVisibility(View.GONE);
                timeArrow.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_work_addperson:
                if (currentFinish == 1) {
                    ToastUtils.showToastRes(R.string.text_work6);
                } else {
                    Intent assignedPersonintent = new Intent(this, AssignedPersonActivity.class);
                    // The current selection is passed so the picker can show it. An empty list is
                    // left out of the intent.
                    if (assignedPersons != null && assignedPersons.size() != 0) {
                        assignedPersonintent.putExtra("extra_talk_assigned_person", (Serializable) assignedPersons);
                    }
                    startActivityForResult(assignedPersonintent, 4);
                }
                break;
            case R.id.btn_work_addperson_out:
                // Outside persons are picked per customer, so a customer id must be set first; it
                // travels in extra_c_id.
                if (factoryId <= 0) {
                    ToastUtils.showToastRes(R.string.text_work4);
                } else if (currentFinish == 1) {
                    ToastUtils.showToastRes(R.string.text_work6);
                } else {
                    Intent AssignedPersonIntent = new Intent(this, AssignedPersonActivity.class);
                    AssignedPersonIntent.putExtra("extra_c_id", factoryId);
                    if (outPersons != null && outPersons.size() != 0) {
                        AssignedPersonIntent.putExtra("extra_talk_assigned_person", (Serializable) outPersons);
                    }
                    startActivityForResult(AssignedPersonIntent, 8);
                }
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // In the merged id array, inside persons come first and outside persons follow.
                if (validateInput()) {
                    List<UserModel> persons = new ArrayList<>();
                    if (assignedPersons == null) {
                        assignedPersons = new ArrayList<>();
                    }
                    if (outPersons == null) {
                        outPersons = new ArrayList<>();
                    }
                    persons.addAll(assignedPersons);
                    persons.addAll(outPersons);

                    assignedIds = new int[persons.size()];
                    for (int i = 0; i < persons.size(); i++) {
                        assignedIds[i] = persons.get(i).getUid();
                    }

                    assert assignedIds != null;
                    // A step whose finish flag is 0 needs someone assigned. Other flag values let
                    // an empty list pass.
                    if (currentFinish == 0 && (assignedIds.length == 0 || assignedIds == null)) {
                        ToastUtils.showToastRes(R.string.text_work5);
                        return;
                    }
                    // Nothing is sent yet; onConfirmSubmit takes over when the user confirms.
                    showConfirmDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order, and only the first failure is toasted: type, description, progress
     * step, then customer when needClient is 1. The method returns true only when all checks pass.
     */
    private boolean validateInput() {
        boolean val = false;
        if (TextUtils.isEmpty(taskTypeName)) {
            ToastUtils.showToastRes(R.string.text_work1);
        } else if (TextUtils.isEmpty(descEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_work2);
        } else if (TextUtils.isEmpty(currentProgressName)) {
            ToastUtils.showToastRes(R.string.text_work3);
        } else if (needClient == 1 && TextUtils.isEmpty(customerText.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_work4);
        } else {
            val = true;
        }
        return val;
    }

    /**
     * The same dialog object is used for photo deletion, so its message and listener are replaced
     * before each show.
     */
    private void showConfirmDialog() {
        if (deleteDialog == null) {
            deleteDialog = ConfirmDialog.create(this);
        }
        deleteDialog.setMessage(R.string.text_work_commit).setConfirmListener(this::onConfirmSubmit);
        deleteDialog.show();
    }

    /**
     * Each photo is compressed into a new file in the image directory, named with the current
     * milliseconds. All files are then handed to the upload manager, and each callback carries the
     * total so handleUploadResult can tell when the last one has answered.
     */
    private void uploadImages() {
        // The progress dialog stays up until the last upload answers or a failure closes it.
        showDialog(getString(R.string.text_uploading_image), false);
        // Keys from an earlier attempt are dropped, so a retry starts from an empty list.
        uploadedKeys.clear();

        List<String> saveUrls = new ArrayList<>();

        // compress every picked image into a temporary file before uploading
        for (String curUrl : images) {
            if (!"add_image_tag".equals(curUrl)) {
                String localPath = FileUtils.getImageDir().getAbsolutePath() + File.separator + "trouble_"
                        + System.currentTimeMillis() + ".jpg";
                BitmapUtils2.compressImage(this, curUrl, localPath);
                saveUrls.add(localPath);
                if (saveUrls.size() > maxImages) {
                    saveUrls.remove(maxImages);
                }
            }
        }

        // total is fixed before the loop, so every callback compares against the same count.
        int total = saveUrls.size();
        uploadedCount = 0;
        for (int i = 0; i < total; i++) {
            String uploadUrl = saveUrls.get(i);
            UploadManager.getInstance().upload(uploadUrl, 1,
                    (key, info, res) -> handleUploadResult(total, key, info, res));
        }
    }

    /**
     * hour and minute restart at the current time on each show, so confirming without moving the
     * wheels books the current time.
     */
    private void showTimePicker() {
        if (timeDialog == null) {
            timeDialog = ConfirmDialog.create(this);
        }

        hour = DateUtils.getCurrentHour();
        minute = DateUtils.getCurrentMinute();

        View dialogView = View.inflate(this, R.layout.dialog_prints_time_picker, null);
        TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.timePicker1);
        // 24-hour mode matches the HH pattern that confirmTime uses.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        // The listener is given the picker itself so onTimeChanged can move the wheels back to the
        // current time.
        timePicker.setOnTimeChangedListener(
                (view, hourOfDay, minuteOfHour) -> onTimeChanged(timePicker, view, hourOfDay, minuteOfHour));
        timeDialog.setCustomView(dialogView, this);
        timeDialog.setTitle(R.string.text_choose_booking_time).setConfirmListener(this::confirmTime);
        timeDialog.show();
    }

    /**
     * The date fields restart at today. The picker's minimum is set 100 ms before now, so earlier
     * days cannot be chosen while today still can.
     */
    private void showDatePicker() {
        if (dateDialog == null) {
            dateDialog = ConfirmDialog.create(this);
        }

        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        day = DateUtils.getCurrentDay();

        View dialogView = View.inflate(this, R.layout.dialog_prints_date_picker, null);
        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker1);
        datePicker.setCalendarViewShown(false);
        datePicker.setMinDate(new Date().getTime() - 100);
        datePicker.init(year, month, day, this::onDateChanged);
        dateDialog.setCustomView(dialogView, this);
        dateDialog.setTitle(R.string.text_choose_booking_date).setConfirmListener(this::onDateConfirmed);
        dateDialog.show();
    }

    /**
     * Confirming the date opens the time picker, so a booking is picked date first and time
     * second.
     */
    final void onDateConfirmed(View v) {
        try {
            // dismiss is wrapped so that a failure there does not stop the next step.
            dateDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showTimePicker();
    }

    /**
     * If images holds only the add cell, no photo was picked and the task is sent at once;
     * otherwise the photos are uploaded first.
     */
    final void onConfirmSubmit(View v) {
        try {
            deleteDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasImage = false;
        if (images != null) {
            if (images.size() == 1 && "add_image_tag".equals(images.get(0))) {
                hasImage = false;
            } else {
                hasImage = true;
            }
        }

        if (hasImage) {
            uploadImages();
        } else {
            submitWork();
        }
    }

    /**
     * The company id comes from the stored current user, while the chosen customer travels
     * separately as factoryId.
     */
    final void submitWork() {
        double money = 0;
        int companyId = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getCompanyid();
        String timeStr = timeText.getText().toString();
        if (TextUtils.isEmpty(timeStr)) {
            timeStr = "";
        }
        priceText = priceEdit.getText().toString().trim();
        // For example, "¥1,234.50" loses its commas and currency sign, parses to 1234.5 and
        // becomes 123450. Zero or negative amounts send 0, and amounts above 10000000 stop the
        // submit with a toast.
        if (forecastMoney == 1 && !TextUtils.isEmpty(priceText)) {
            priceText = StringFormatter.replacePattern(priceText, ",", "");
            priceText = StringFormatter.replacePattern(priceText, "¥", "");
            money = Double.parseDouble(priceText);

            if (money <= 0) {
                priceCents = 0;
            } else if (money > 10000000) {
                ToastUtils.showToastRes(R.string.text_credit_limit_illegal_2);
                return;
            } else {
                priceCents = Math.round(money * 100);
            }
        } else {
            priceCents = 0;
        }

        // The "create_work" tag lets onSuccess recognise the reply to this request.
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitTaskRequest(this, companyId, taskTypeType, currentType,
                descEdit.getText().toString().trim(), priceCents, uploadedKeys, isTemp, factoryId, timeStr,
                assignedIds, this, "create_work");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the form as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4:
                if (data != null) {
                    assignedPersons = (List<UserModel>) data.getSerializableExtra("code_assigned_person_list");
                    assignedAdapter.setUsers(assignedPersons);
                }
                break;
            case 5:
                // A new type makes the old progress step invalid. The progress code, its name and
                // the finish flag are reset, so validateInput fails until a step is picked again.
                taskTypeName = data.getStringExtra("return_extra_model_task_name");
                taskTypeType = data.getIntExtra("return_extra_model_task_type", -1);
                needClient = data.getIntExtra("return_extra_model_task_need_client", -1);
                forecastMoney = data.getIntExtra("return_extra_model_fill_forecast_money", 0);
                isExternal = data.getIntExtra("return_extra_model_is_external", 0);
                currentType = -1;
                currentProgressName = "";
                currentFinish = -1;
                progressButton.setText("");
                typeButton.setText(taskTypeName);
                if (needClient == 1 || isExternal == 1) {
                    customerLabel.setText(R.string.text_work_customer2);
                    clientHintText.setVisibility(View.GONE);
                } else {
                    customerLabel.setText(R.string.text_work_customer);
                    clientHintText.setVisibility(View.VISIBLE);
                }
                if (forecastMoney == 1) {
                    prepayLayout.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                } else {
                    prepayLayout.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                }
                // When the new type is not external, the outside list is emptied so its ids are
                // not sent.
                if (isExternal == 0) {
                    vg_work_person_out.setVisibility(View.GONE);
                    outPersons.clear();
                    outPersonAdapter.setUsers(outPersons);
                } else {
                    vg_work_person_out.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                currentType = data.getIntExtra("return_extra_model_current_type", -1);
                currentProgressName = data.getStringExtra("return_extra_model_current_name");
                currentFinish = data.getIntExtra("return_extra_model_current_finish", -1);
                progressButton.setText(currentProgressName);
                break;
            case 7:
                // Any customer result, even the same customer, empties the outside persons picked
                // for the previous id.
                factoryId = data.getIntExtra("return_extra_company_id", 0);
                companyName = data.getStringExtra("return_extra_company_name");
                isTemp = data.getIntExtra("return_extra_company_is_temp", 0);
                customerText.setText(companyName);
                if (!TextUtils.isEmpty(companyName)) {
                    clearCustomerButton.setVisibility(View.VISIBLE);
                    customerArrow.setVisibility(View.GONE);
                } else {
                    clearCustomerButton.setVisibility(View.GONE);
                    customerArrow.setVisibility(View.VISIBLE);
                }
                outPersons.clear();
                outPersonAdapter.setUsers(outPersons);
                break;
            case 8:
                if (data != null) {
                    outPersons = (List<UserModel>) data.getSerializableExtra("code_assigned_person_list");
                    outPersonAdapter.setUsers(outPersons);
                }
                break;
            case 4660:
                // paths returned by the image selector
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                // The paths are posted to the handler as message 3 after 50 ms rather than being
                // added to the grid here.
                Message mges1 = handler.obtainMessage(3, photos);
                handler.sendMessageDelayed(mges1, 50);
                break;
            default:
                break;
        }
    }

    /**
     * Runs when a photo deletion is confirmed. The dialog is dismissed, the index is checked
     * against the list size, and the add cell is restored if the list drops below maxImages
     * without one. For example, with three photos and no add cell, deleting one leaves two, so the
     * add cell is appended.
     */
    void removeImage(int pos, View view) {
        try {
            deleteDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int count = images.size();
        if (pos >= 0 && pos < count) {
            try {
                images.remove(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (images.size() < maxImages) {
            if (!"add_image_tag".equals(images.get(images.size() - 1))) {
                images.add("add_image_tag");
            }
        }
        // The list is handed to the adapter again so the grid redraws.
        imageAdapter.setImages(images);
    }

    /**
     * Called once per upload. A response without "key" still counts toward the total but adds no
     * key. When the count reaches the total, message 2 is sent to the handler. A null response
     * shows a toast and closes the progress dialog instead.
     */
    void handleUploadResult(int count, String resourceUrl, ResponseInfo info, JSONObject res) {
        if (res != null) {
            String downloadUrl = null;
            try {
                downloadUrl = res.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (downloadUrl != null) {
                uploadedKeys.add(downloadUrl);
            }
            uploadedCount++;
            if (uploadedCount == count) {
                Message msg = handler.obtainMessage(2, null);
                handler.sendMessage(msg);
            }
        } else {
            ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
            closeDialog();
        }
    }

    void confirmTime(View v) {
        try {
            timeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The calendar is built without seconds, so the formatted time ends in 00. Locale.US fixes
        // the digit style of the text.
        GregorianCalendar calendar = new GregorianCalendar(year, month, day, hour, minute);
        String ymdhmsString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());

        timeText.setText(ymdhmsString);
        if (!TextUtils.isEmpty(ymdhmsString)) {
            clearTimeButton.setVisibility(View.VISIBLE);
            timeArrow.setVisibility(View.GONE);
        } else {
            clearTimeButton.setVisibility(View.GONE);
            timeArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Losing focus shows the value formatted as cash. Gaining focus strips commas and the ¥ sign
     * so the user edits a plain number; for example, "¥1,234.50" turns back into "1234.50".
     */
    void onPriceFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            priceText = priceEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(priceText)) {
                priceText = StringFormatter.replacePattern(priceText, ",", "");
                priceText = StringFormatter.replacePattern(priceText, "¥", "");
                priceEdit.setText(StringFormatter.formatCash(this, Double.parseDouble(priceText)));
            }
        } else {
            priceText = priceEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(priceText)) {
                priceText = StringFormatter.replacePattern(priceText, ",", "");
                priceText = StringFormatter.replacePattern(priceText, "¥", "");
                priceEdit.setText(priceText);
            }
        }
    }

    /**
     * Stores the picked date in the fields that confirmTime and onTimeChanged read.
     */
    void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
    }

    /**
     * The time is checked only when the picked date is today. An hour before now sets the wheel
     * back to the current hour, and in the current hour a minute before now sets it back to the
     * current minute; in those two cases the fields keep their previous values. For example, at
     * 14:30, choosing 13:45 moves the hour to 14, choosing 14:10 moves the minutes to 30, and
     * 14:40 or 15:05 is stored.
     */
    void onTimeChanged(TimePicker tp, TimePicker view, int hourOfDay, int minute) {
        // on the current day a time earlier than now is not accepted
        if (this.year == DateUtils.getCurrentYear() && this.month == DateUtils.getCurrentMonth()
                && this.day == DateUtils.getCurrentDay()) {
            if (hourOfDay < DateUtils.getCurrentHour()) {
                tp.setCurrentHour(DateUtils.getCurrentHour());
            } else if (hourOfDay == DateUtils.getCurrentHour()) {
                if (minute < DateUtils.getCurrentMinute()) {
                    tp.setCurrentMinute(DateUtils.getCurrentMinute());
                } else {
                    this.hour = hourOfDay;
                    this.minute = minute;
                }
            } else {
                this.hour = hourOfDay;
                this.minute = minute;
            }
        } else {
            this.hour = hourOfDay;
            this.minute = minute;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add cell opens the picker; taps on photos are ignored here.
        if ("add_image_tag".equals(images.get(position))) {
            // Storage read and camera access are requested together, and the subscriber receives
            // one combined result.
            RxPermissions.getInstance(this)
                    .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                    .subscribe(this::onCameraPermission);
        }
    }

    /**
     * If permission is denied, an alert built from two string resources is shown instead of the
     * picker.
     */
    void onCameraPermission(Boolean granted) {
        if (granted) {
            pickImages();
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission, R.string.text_open_app_permission,
                    null);
        }
    }

    /**
     * For example, two photos plus the add cell give a size of 3, so 3 - 2 = 1 more photo may be
     * picked.
     */
    private void pickImages() {
        int count = maxImages;
        if (images.size() > 0 && "add_image_tag".equals(images.get(images.size() - 1))) {
            count = maxImages - (images.size() - 1);
        }
        ImagePicker.pickImages(this, count, 1);
    }

    /**
     * The index is captured in the listener and used only after the user confirms.
     */
    @Override
    public void onImageDelete(int index) {
        if (deleteDialog == null) {
            deleteDialog = ConfirmDialog.create(this);
        }
        deleteDialog.setMessage(R.string.text_delete_image_confirm).setConfirmListener(
                v -> removeImage(index, v));
        deleteDialog.show();

    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject reponse, int statusCode, String message, String from) {
        closeDialog();
        if (statusCode == 0) {
            if ("create_work".equals(from)) {
                if (reponse.has("task_business_id")) {
                    try {
                        int id = reponse.getInt("task_business_id");
                        Intent intent = new Intent(this, WorkInfoActivity.class);
                        intent.putExtra("key_id", id);
                        startActivity(intent);

                        EventBus.getDefault().post(new UnreadSession(11));
                        setResult(RESULT_OK);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.showToast(message);
            }
        } else {
            ToastUtils.showToast(message);
        }
    }
}
