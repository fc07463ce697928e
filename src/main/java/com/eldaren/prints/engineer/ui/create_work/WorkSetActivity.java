/*
 * Lets the user enter a work item's description, up to three photos, an optional money amount and
 * a date-time, then sends them to the server. onCreate builds the views and handler before
 * loadWorkInfo queries the item named by the key_id extra. After a confirm dialog,
 * onImageSourceConfirmed either calls submit directly or first compresses and uploads the local
 * photos. onImageUploaded counts upload replies and signals the handler once the whole batch has
 * arrived. The picking, deleting, uploading and submitting steps all share imagePaths, imageUrls
 * and uploadedKeys.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.ImageDeleteCallback;
import com.eldaren.prints.engineer.adapters.ReportImageAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_work.WorkSetInfo;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkSetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageDeleteCallback {
    /**
     * Created at the end of initViews. The upload path and the picker result path both post
     * messages to it, so it must exist before either runs.
     */
    private WorkSetHandler handler = null;
    TextView customerText;
    Button progressButton;
    TextView timeText;
    private ImageView timeArrowImage;
    EditText moneyEdit;
    LinearLayout moneyLayout;
    View dividerView;
    String moneyText;

    private MyGridView imageGrid;
    /**
     * Photo cap, used to limit the picker's selection, to trim the upload list and to decide when
     * the add cell comes back.
     */
    int maxImageCount = 3;
    ReportImageAdapter imageAdapter;

    private ConfirmDialog dateDialog;
    private ConfirmDialog timeDialog;
    /**
     * Date and time parts collected from the pickers. showDatePicker and showTimePicker reset them
     * to the current moment before each pick.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;

    private int workId;

    Button workTypeButton;
    EditText descriptionEdit;

    WorkSetInfo workInfo;
    private int uploadedCount;
    /**
     * Keys sent by submit: seeded from imageUrls, then extended with each key returned by an
     * upload.
     */
    private List<String> uploadedKeys = new ArrayList<>();
    /**
     * Amount in cents. In initViews a value of -1 leaves the money field empty.
     */
    private long money;
    /**
     * Grid contents: local file paths, http URLs and the add_image_tag placeholder cell.
     * pickImages and removeImage expect the placeholder as the last entry.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Images already on the server. uploadImages copies them into uploadedKeys, so they are
     * submitted along with the new uploads.
     */
    List<String> imageUrls = new ArrayList<>();
    DecimalFormat moneyFormat = new DecimalFormat("0.00");

    private void loadWorkInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing key_id extra gives workId 0. The reply is handled by WorkSetLoadCallback.
            workId = intent.getIntExtra("key_id", 0);
            showWaitingDailog(true);
            ServerRequests.queryTaskBusinessProgress(this, workId, new WorkSetLoadCallback(this), "");
        }
    }

    void onImageUploaded(int count, String filePath, ResponseInfo info, JSONObject response) {
        // A null response counts as a failed upload: an error toast appears, the dialog closes and
        // uploadedCount does not advance.
        if (response == null) {
            ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
            closeDialog();
        } else {
            String key = null;
            try {
                key = response.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A response without a readable key is still counted below, so the batch can finish
            // with fewer keys than uploads.
            if (key != null) {
                uploadedKeys.add(key);
            }
            uploadedCount++;
            // count is the batch size given to each upload callback. With 3 uploads, the third
            // successful reply shows the toast and sends handler message 1.
            if (uploadedCount == count) {
                ToastUtils.showToast("图片上传成功！");
                handler.obtainMessage(1, null).sendToTarget();
            }
        }
    }

    private void initViews() {
        workTypeButton = (Button) findViewById(R.id.btn_work_type);
        descriptionEdit = (EditText) findViewById(R.id.ed_work_description);

        // Caps the description at 300 characters.
        descriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

        imageGrid = (MyGridView) findViewById(R.id.add_image_gv);

        // placeholder entry shown as the "add image" cell
        imagePaths.add("add_image_tag");
        imageAdapter = new ReportImageAdapter(this, imagePaths, this);
        imageGrid.setAdapter(imageAdapter);

        customerText = (TextView) findViewById(R.id.tv_work_customer);
        progressButton = (Button) findViewById(R.id.btn_work_jindu);
        timeText = (TextView) findViewById(R.id.tv_work_time_is);
        timeArrowImage = (ImageView) findViewById(R.id.clear_phone_imageview_time_jiantou);
        ImageView timeImage = (ImageView) findViewById(R.id.clear_phone_imageview_time);

        moneyEdit = (EditText) findViewById(R.id.user_personmess_name_btn);
        moneyLayout = (LinearLayout) findViewById(R.id.lay_yugu_amount);
        dividerView = findViewById(R.id.id_line);

        moneyEdit.addTextChangedListener(new WorkSetPriceWatcher(this));
        moneyEdit.setOnFocusChangeListener(WorkSetFocusChangeListener.create(this));
        // A value of -1 leaves the field blank; any other cent amount is shown through the
        // text_input_money string with StringFormatter.formatCents.
        moneyEdit.setText(money == -1 ? "" : getString(R.string.text_input_money, StringFormatter.formatCents(money)));
        timeText.setOnClickListener(this);
        imageGrid.setOnItemClickListener(this);
        timeImage.setOnClickListener(this);
        handler = new WorkSetHandler(this);
    }

    final void onDateDialogConfirmed(View view) {
        // A failed dismiss is only logged, so the flow still moves on to the time picker. The date
        // is always picked before the time.
        try {
            dateDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        showTimePicker();
    }

    void onDateTimeConfirmed(View view) {
        try {
            timeDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // selectedMonth goes straight into GregorianCalendar, whose months start at 0, just as
        // DatePicker reports them. The seconds in the resulting text are always 00.
        GregorianCalendar calendar = new GregorianCalendar(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedTime = format.format(calendar.getTime());
        timeText.setText(formattedTime);
    }

    /**
     * Checks the description, converts the money text to cents and sends both to the server with
     * uploadedKeys and the time text, which is empty if the user cleared it.
     */
    final void submit() {
        double amount = 0;
        String timeValue = timeText.getText().toString();
        String description = descriptionEdit.getText().toString().trim();
        // An empty or whitespace-only description stops here with a toast, before any network
        // call.
        if (TextUtils.isEmpty(description)) {
            ToastUtils.showToast(getString(R.string.text_work_about_no_toast));
            return;
        }

        moneyText = moneyEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(moneyText)) {
            // Strips commas and the ¥ sign, so "¥1,234.56" becomes "1234.56". Double.parseDouble
            // throws NumberFormatException if anything else non-numeric remains.
            moneyText = StringFormatter.replacePattern(moneyText, ",", "");
            moneyText = StringFormatter.replacePattern(moneyText, "¥", "");
            double parsed = Double.parseDouble(moneyText);
            // non-positive amounts are sent as zero
            if (!(parsed <= 0)) {
                // Amounts above 10,000,000 are rejected with a toast; 10,000,000 itself passes.
                if (parsed > 1E07) {
                    ToastUtils.showToastRes(R.string.text_credit_limit_illegal_2);
                    return;
                }
                // For example, 1234.56 becomes money 123456 through Math.round(amount * 100). The
                // rounding also absorbs floating-point error, as when 0.29 * 100 gives
                // 28.999999999999996 and rounds to 29.
                amount = parsed;
            }
            // the server expects the amount in cents
            money = Math.round(amount * 100);
        } else {
            // An empty field submits 0 cents.
            money = 0;
        }

        showWaitingDailog(true);
        // The reply is handled by WorkSetCallback, while the waiting dialog shown just above
        // covers the request.
        ServerRequests.submitTaskDesc(this, workId, description, uploadedKeys, timeValue, money, new WorkSetCallback(this), "");
    }

    /**
     * When the field loses focus, the bare number is replaced with StringFormatter.formatCash
     * output. When it gains focus, commas and ¥ are removed so the user edits a plain number,
     * turning "¥1,234.00" into "1234.00".
     */
    void onMoneyFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            moneyText = moneyEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(moneyText)) {
                moneyText = StringFormatter.replacePattern(moneyText, ",", "");
                moneyText = StringFormatter.replacePattern(moneyText, "¥", "");
                moneyEdit.setText(StringFormatter.formatCash(this, Double.parseDouble(moneyText)));
            }
        } else {
            moneyText = moneyEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(moneyText)) {
                moneyText = StringFormatter.replacePattern(moneyText, ",", "");
                moneyText = StringFormatter.replacePattern(moneyText, "¥", "");
                moneyEdit.setText(moneyText);
            }
        }
    }

    /**
     * Stores the picked date, with the month 0-based as DatePicker reports it.
     */
    void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        selectedYear = year;
        selectedMonth = monthOfYear;
        selectedDay = dayOfMonth;
    }

    // keeps the chosen time from lying before now when today is selected
    void onTimeChanged(TimePicker picker, TimePicker view, int hourOfDay, int minute) {
        // This check applies only when the chosen date is today. An earlier hour is pushed up to
        // the current hour, and an earlier minute within the current hour is pushed up to the
        // current minute; neither case stores a value. For example, at 14:30 a choice of 13:50
        // resets the picker's hour to 14.
        if (selectedYear == DateUtils.getCurrentYear() && selectedMonth == DateUtils.getCurrentMonth() && selectedDay == DateUtils.getCurrentDay()) {
            if (hourOfDay < DateUtils.getCurrentHour()) {
                picker.setCurrentHour(DateUtils.getCurrentHour());
            } else if (hourOfDay == DateUtils.getCurrentHour() && minute < DateUtils.getCurrentMinute()) {
                picker.setCurrentMinute(DateUtils.getCurrentMinute());
            } else {
                selectedHour = hourOfDay;
                selectedMinute = minute;
            }
        } else {
            selectedHour = hourOfDay;
            selectedMinute = minute;
        }
    }

    final void onUpdateClick(View view) {
        showUpdateDialog();
    }

    private void showUpdateDialog() {
        ConfirmDialog dailog = ConfirmDialog.create(this);
        // The confirm listener is built with this dialog instance.
        dailog.setTitle(R.string.text_work_update_dialog).setConfirmListener(WorkSetDialogOptionListener.create(this, dailog));
        dailog.show();
    }

    final void onBackClick(View view) {
        finish();
    }

    /**
     * Chooses between a plain submit and an upload-then-submit flow.
     */
    void onImageSourceConfirmed(ConfirmDialog dialog, View v) {
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        boolean hasImage = false;
        if (imagePaths != null) {
            // Only the placeholder standing alone counts as no images: [add_image_tag] gives
            // false, while [photo, add_image_tag] gives true.
            hasImage = imagePaths.size() != 1 || !"add_image_tag".equals(imagePaths.get(0));
        }
        if (!hasImage) {
            submit();
        } else {
            uploadImages();
        }
    }

    private void uploadImages() {
        // uploadedKeys starts over from the known remote URLs, so running this again does not pile
        // up keys from earlier attempts.
        uploadedKeys.clear();
        uploadedKeys.addAll(imageUrls);
        List<String> toUpload = new ArrayList<>();
        for (String path : imagePaths) {
            if ("add_image_tag".equals(path)) continue;
            // Entries starting with http are already remote and are not uploaded again. Each local
            // entry is compressed into a new jpg in the image directory, named with the current
            // time.
            if (!path.startsWith("http")) {
                String fileName = FileUtils.getImageDir().getAbsolutePath() + File.separator + "trouble_" + System.currentTimeMillis() + ".jpg";
                BitmapUtils2.compressImage(this, path, fileName);
                toUpload.add(fileName);
                // Keeps at most maxImageCount files: with a cap of 3, a fourth entry at index 3 is
                // dropped right after it is added.
                if (toUpload.size() > maxImageCount) {
                    toUpload.remove(maxImageCount);
                }
            }
        }
        // When every image is remote, submission goes ahead at once with the keys copied from
        // imageUrls.
        if (toUpload.size() == 0) {
            submit();
            return;
        }
        showDialog(getString(R.string.text_uploading_image), true);
        int count = toUpload.size();
        // The counter resets before the uploads start, because onImageUploaded compares it with
        // count to detect the end of the batch.
        uploadedCount = 0;
        for (int i = 0; i < count; i++) {
            String path = toUpload.get(i);
            UploadManager.getInstance().upload(path, 1, WorkSetUploadCallback.create(this, count));
        }
    }

    private void showDatePicker() {
        if (dateDialog == null) {
            dateDialog = ConfirmDialog.create(this);
        }
        selectedYear = DateUtils.getCurrentYear();
        selectedMonth = DateUtils.getCurrentMonth();
        selectedDay = DateUtils.getCurrentDay();
        View view = View.inflate(this, R.layout.dialog_prints_date_picker, null);
        DatePicker picker = (DatePicker) view.findViewById(R.id.datePicker1);
        picker.setCalendarViewShown(false);
        // The minimum is set just before the current moment, so today stays selectable while past
        // days do not.
        picker.setMinDate(new Date().getTime() - 100);
        picker.init(selectedYear, selectedMonth, selectedDay, WorkSetDateChangedListener.create(this));
        dateDialog.setCustomView(view, this);
        dateDialog.setTitle(R.string.text_choose_booking_date).setConfirmListener(WorkSetThirdClickListener.create(this));
        dateDialog.show();
    }

    private void showTimePicker() {
        if (timeDialog == null) {
            timeDialog = ConfirmDialog.create(this);
        }
        // The time picker opens at the current time in 24-hour mode.
        selectedHour = DateUtils.getCurrentHour();
        selectedMinute = DateUtils.getCurrentMinute();
        View view = View.inflate(this, R.layout.dialog_prints_time_picker, null);
        TimePicker picker = (TimePicker) view.findViewById(R.id.timePicker1);
        picker.setIs24HourView(true);
        picker.setCurrentHour(selectedHour);
        picker.setCurrentMinute(selectedMinute);
        picker.setOnTimeChangedListener(WorkSetTimeChangedListener.create(this, picker));
        timeDialog.setCustomView(view, this);
        timeDialog.setTitle(R.string.text_choose_booking_time).setConfirmListener(WorkSetFourthClickListener.create(this));
        timeDialog.show();
    }

    private void pickImages() {
        int maxCount = maxImageCount;
        // When the placeholder is last, the slots left are maxImageCount minus the real photos, so
        // [a, b, add_image_tag] allows 1 more pick.
        if (imagePaths.size() > 0 && "add_image_tag".equals(imagePaths.get(imagePaths.size() - 1))) {
            maxCount -= imagePaths.size() - 1;
        }
        com.eldaren.prints.engineer.util.ImagePicker.pickImages(this, maxCount, 1);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder cell reacts. Storage and camera permissions are requested first,
        // and the outcome goes to WorkSetBooleanConsumer.
        if ("add_image_tag".equals(imagePaths.get(position))) {
            RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(WorkSetBooleanConsumer.create(this));
        }
    }

    @Override
    public void onDeleteRequested(int position) {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        // The confirm listener carries the dialog and the tapped position.
        dialog.setMessage(R.string.text_delete_image_confirm).setConfirmListener(WorkSetDialogClickListener.create(this, dialog, position));
        dialog.show();
    }

    final void removeImage(ConfirmDialog dialog, int position, View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int count = imagePaths.size();
        // An out-of-range position skips the removal but still runs the placeholder check below.
        if (position >= 0 && position < count) {
            try {
                String path = imagePaths.remove(position);
                // Removing an http entry also removes the entry at the same index in imageUrls.
                if (path.startsWith("http")) {
                    imageUrls.remove(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        count = imagePaths.size();
        // Brings back the add cell once a deletion frees a slot: removing b from [a, b, c] gives
        // [a, c, add_image_tag].
        if (count < maxImageCount) {
            if (!"add_image_tag".equals(imagePaths.get(count - 1))) {
                imagePaths.add("add_image_tag");
            }
        }
        imageAdapter.setImages(imagePaths);
    }

    void onCameraPermissionResult(Boolean granted) {
        // A denied permission shows an alert and does not open the picker.
        if (granted) {
            pickImages();
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission, R.string.text_open_app_permission, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Picked images arrive in the select_result extra and go to the handler as message
                // 2 after a 50 ms delay. Other request codes and results that are not RESULT_OK
                // are ignored.
                case 4660:
                    ArrayList<String> newImages = data.getStringArrayListExtra("select_result");
                    handler.sendMessageDelayed(handler.obtainMessage(2, newImages), 50);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the time text starts date picking, which then leads to time picking.
            case R.id.tv_work_time_is:
                showDatePicker();
                break;
            case R.id.clear_phone_imageview_time:
                // Clearing the time makes submit send an empty time string.
                timeText.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_work_set);
        setPrintsTitle(R.string.text_work_set_title);
        setNextButton_Button(R.string.text_work_ok, R.color.prints_theme_new, WorkSetClickListener.create(this));
        findViewById(R.id.back_layout).setOnClickListener(WorkSetSecondClickListener.create(this));

        // initViews must run first, because it creates the views and the handler that the load and
        // later callbacks use.
        initViews();
        loadWorkInfo();
    }
}
