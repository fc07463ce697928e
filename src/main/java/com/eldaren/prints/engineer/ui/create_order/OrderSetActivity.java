/*
 * Edits an existing service order: the user sets a description, a booking date and time, the
 * machines involved and up to three images, then submits them with the order id. imagePaths drives
 * the image grid and ends with the "add_image_tag" add tile while slots remain. remoteUrls mirrors
 * its http entries, and uploadedKeys collects the image keys that are finally sent. Submitting
 * either sends at once or first compresses and uploads each local image, counting callbacks in
 * uploadedCount until uploadHandler receives message 1. The booking time is picked in two dialogs,
 * date then time, and on today's date it cannot be set earlier than now.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.ImageDeleteCallback;
import com.eldaren.prints.engineer.adapters.ReportImageAdapter;
import com.eldaren.prints.engineer.adapter3.MachineAdapter;
import com.eldaren.prints.engineer.adapter3.MachineSelectAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.MachineModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageDeleteCallback {

    /**
     * Order being edited, read from the "key_id" extra; it is 0 when the extra is absent and is
     * sent with both the load and the submit request.
     */
    private int orderId;

    MachineAdapter typeAdapter;
    /**
     * Machines returned by AddEquipmentsActivity under request code 3; null until one is returned,
     * and their ids are what submitOrder sends.
     */
    List<MachineModel> machines;
    int companyId;
    TextView timeText;
    EditText descriptionEdit;
    Button typeButton;

    private MyGridView imageGrid;
    ReportImageAdapter imageAdapter;
    /**
     * Backing list of the image grid: local paths and http URLs, with the "add_image_tag" add tile
     * appended while fewer than maxImages real images are present.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private OrderSetHandler uploadHandler;
    private int uploadedCount;
    /**
     * The http URLs from imagePaths, kept at the same indices so deleteImage can remove an entry
     * from both lists with one position.
     */
    List<String> remoteUrls = new ArrayList<>();
    /**
     * Image keys sent by submitOrder: the remote URLs plus one key for each successful upload.
     */
    private List<String> uploadedKeys = new ArrayList<>();
    private int pendingUploads = 0;
    /**
     * Real images allowed, not counting the add tile.
     */
    int maxImages = 3;
    /**
     * Only 0 lets the add-equipment button open the picker; the field starts at -1.
     */
    int customerMode = -1;

    private int pickedYear;
    /**
     * 0-based month, as DatePicker reports it and GregorianCalendar expects it.
     */
    private int pickedMonth;
    private int pickedDay;
    private int pickedHour;
    private int pickedMinute;
    /**
     * Created on first use and reused for later picks, like timeDialog.
     */
    private ConfirmDialog dateDialog;
    private ConfirmDialog timeDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_set);
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("key_id", 0);
        }
        findViewById(R.id.back_layout).setOnClickListener(OrderSetClickListener.create(this));
        setPrintsTitle(R.string.text_order_set_title);
        setNextButton_Button(R.string.text_ok, new OrderSetSubmitClickListener(this));
        initViews();
        // Shows the waiting dialog and requests the order record; OrderSetDetailCallback handles
        // the reply.
        loadOrder(true);

    }

    private void initViews() {
        descriptionEdit = (EditText) findViewById(R.id.ed_business_description);
        // Descriptions are capped at 300 characters as they are typed.
        descriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        imageGrid = (MyGridView) findViewById(R.id.upload_image_gv);
        imageGrid.setOnItemClickListener(this);
        // Seeds the grid with the add tile so an empty form still offers a way to pick images.
        imagePaths.add("add_image_tag");
        imageAdapter = new ReportImageAdapter(this, imagePaths, this);
        imageGrid.setAdapter(imageAdapter);
        uploadHandler = new OrderSetHandler(this);
        typeButton = (Button) findViewById(R.id.btn_equipment_type);
        timeText = (TextView) findViewById(R.id.btn_equipment_time);
        timeText.setOnClickListener(this);
        Button btnEquipmentAdd = (Button) findViewById(R.id.btn_equipment_add);
        btnEquipmentAdd.setOnClickListener(this);
        //select type;
        MyGridView gridView = (MyGridView) findViewById(R.id.gridView_select_type);
        typeAdapter = new MachineAdapter(this);
        gridView.setAdapter(typeAdapter);
        // Disabled: the grid only displays the machines picked in AddEquipmentsActivity.
        gridView.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each chosen machine is passed to MachineSelectAdapter.removeByDevId on exit; nothing is
        // done when none were picked.
        if (machines != null) {
            for (int i = 0; i < machines.size(); i++) {
                MachineSelectAdapter.removeByDevId(machines.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_equipment_add:
                if (customerMode == 0) {
                    Intent intent = new Intent(this, AddEquipmentsActivity.class);
                    intent.putExtra("return_extra_company_id", companyId);
                    // Request code 3 is matched in onActivityResult, which replaces machines with
                    // the returned list. companyId goes along as "return_extra_company_id".
                    startActivityForResult(intent, 3);
                } else {
                    ToastUtils.showToastRes(R.string.text_order_customer_no3);
                }
                break;
            case R.id.btn_equipment_time:
                showDatePicker();
                break;
        }
    }

    @TargetApi(16)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = imagePaths.get(position);
        // Only the add tile reacts; taps on image tiles do nothing here. Storage and camera
        // permissions are requested before anything else happens.
        if ("add_image_tag".equals(url)) {
            RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(OrderSetBooleanCallback.create(this));
        }
    }

    @Override
    public void onDeleteRequested(int position) {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage(R.string.text_delete_image_confirm).setConfirmListener(OrderSetDialogPositionClickListener.create(this, dialog, position));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 3:
                machines = (List<MachineModel>) data.getSerializableExtra("return_extra_model_sn");
                typeAdapter.setItems(machines);
                break;
            case 4660:
                // paths chosen in the image picker
                ArrayList<String> urlArray = data.getStringArrayListExtra("select_result");
                // The chosen paths go to uploadHandler as message 2 after a 50 ms delay rather
                // than being applied here.
                uploadHandler.sendMessageDelayed(uploadHandler.obtainMessage(2, urlArray), 50);
                break;
        }
    }

    public ArrayList<String> parseStringArray(JSONArray names) {
        ArrayList<String> results = new ArrayList<>();
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                // Each element is read with optString; a null array gives an empty list.
                results.add(names.optString(i));
            }
        }
        return results;
    }

    void updateTimeText(View v) {
        try {
            timeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The calendar is built with seconds set to 0, so the text always ends in ":00". For
        // example, hour 9 and minute 5 show as "... 09:05:00".
        GregorianCalendar calendar = new GregorianCalendar(pickedYear, pickedMonth, pickedDay, pickedHour, pickedMinute);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateText = format.format(calendar.getTime());
        timeText.setText(dateText);
    }

    final void deleteImage(ConfirmDialog dlg, int pos, View view) {
        try {
            dlg.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int oldLen = imagePaths.size();
        // An out-of-range position skips the removal but still refreshes the grid.
        if (pos >= 0 && pos < oldLen) {
            try {
                String removed = imagePaths.remove(pos);
                if (removed.startsWith("http")) {
                    // Uses the same position in remoteUrls, which requires each remote URL to sit
                    // at the same index in both lists.
                    remoteUrls.remove(pos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int imageLen = imagePaths.size();
        // Restores the add tile once a slot frees up. With maxImages 3, deleting c from [a, b, c]
        // leaves [a, b], and the tile is appended to give [a, b, add].
        if (imageLen < maxImages) {
            if (!"add_image_tag".equals(imagePaths.get(imageLen - 1))) {
                imagePaths.add("add_image_tag");
            }
        }
        imageAdapter.setImages(imagePaths);
    }

    final void showUpdateConfirm() {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setTitle(R.string.text_order_update_dialog).setConfirmListener(OrderSetDialogClickListener.create(this, dialog));
        dialog.show();
    }

    final void submitOrder() {
        String desc = descriptionEdit.getText().toString().trim();
        String time = timeText.getText().toString().trim();
        // An empty description stops the submit with a toast; the time text is sent as it stands,
        // even when empty.
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToastRes(R.string.text_order_body_no);
            return;
        }

        // ids stays null when no machines were returned, and that null is passed on as is.
        int[] ids = null;
        if (machines != null) {
            ids = new int[machines.size()];
            for (int i = 0; i < machines.size(); i++) {
                ids[i] = machines.get(i).getDevid();
            }
        }
        ServerRequests.submitServiceDetail(this, orderId, desc, time, ids, uploadedKeys,
                new OrderSetResultCallback(this), "");
    }

    final void onBackClick(View view) {
        finish();
    }

    private void loadOrder(boolean showDialog) {
        if (showDialog) {
            showWaitingDailog(true);
        }
        ServerRequests.queryServiceBusinessRecord(this, orderId, new OrderSetDetailCallback(this), "");
    }

    void onCameraPermission(Boolean granted) {
        if (granted) {
            pickImages();
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission, R.string.text_open_app_permission, null);
        }
    }

    private void pickImages() {
        int defaultSel = maxImages;

        // when the add tile is last, only the free slots may be picked
        if (imagePaths.size() > 0 && "add_image_tag".equals(imagePaths.get(imagePaths.size() - 1))) {
            // Example: maxImages 3 and [p1, add] give 3 - (2 - 1) = 2. Without a trailing add
            // tile, the full maxImages is offered.
            defaultSel = maxImages - (imagePaths.size() - 1);
        }
        ImagePicker.pickImages(this, defaultSel, 1);
    }

    final void onConfirmSubmit(ConfirmDialog dlg, View view) {
        try {
            dlg.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasNew = false;
        if (imagePaths != null) {
            // Any content other than a lone add tile, remote or local, takes the upload path.
            // uploadImages itself falls back to submitOrder when no local file is left.
            if (imagePaths.size() != 1 || !"add_image_tag".equals(imagePaths.get(0))) {
                hasNew = true;
            }
        }

        if (!hasNew) {
            submitOrder();
            return;
        }

        uploadImages();
    }

    private void uploadImages() {
        uploadedKeys.clear();
        // Images that are already remote keep their URLs as keys; only local files are uploaded.
        uploadedKeys.addAll(remoteUrls);
        List<String> pathsToUpdate = new ArrayList<>();
        for (String path : imagePaths) {
            if ("add_image_tag".equals(path) || path.startsWith("http")) {
                continue;
            }
            File file = FileUtils.getImageDir();
            // Each local image is compressed into a new "trouble_<millis>.jpg" in the image
            // directory, and that copy is what gets uploaded.
            String saveFilePath = file.getAbsolutePath() + File.separator + "trouble_" + System.currentTimeMillis() + ".jpg";
            BitmapUtils2.compressImage(OrderSetActivity.this, path, saveFilePath);
            pathsToUpdate.add(saveFilePath);
            // Keeps the list at maxImages by dropping the entry at index maxImages whenever one
            // more is added.
            if (pathsToUpdate.size() > maxImages) {
                pathsToUpdate.remove(maxImages);
            }
        }
        if (pathsToUpdate.size() == 0) {
            submitOrder();
            return;
        }

        showDialog(getString(R.string.text_uploading_image), true);

        // total is fixed before any upload starts, so every callback compares against the same
        // count.
        int total = pathsToUpdate.size();
        uploadedCount = 0;
        for (String path : pathsToUpdate) {
            UploadManager.getInstance().upload(path, 1, OrderSetUploadCallback.create(this, total));
        }
    }

    void onImageUploaded(int totalCount, String filePath, ResponseInfo info, JSONObject object) {
        // A null response closes the dialog and is not counted, so uploadedCount cannot reach
        // totalCount for this run and message 1 is not sent.
        if (object == null) {
            ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
            closeDialog();
            return;
        }
        String key = null;
        try {
            key = object.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A response without "key" still counts toward completion but adds no key.
        if (key != null) {
            uploadedKeys.add(key);
        }
        uploadedCount++;
        // Example: remoteUrls [u1] and two local files give a total of 2. After both callbacks,
        // uploadedKeys is [u1, k1, k2] and message 1 goes to uploadHandler.
        if (uploadedCount == totalCount) {
            uploadHandler.obtainMessage(1, null).sendToTarget();
        }
    }


    final void onDateConfirm(View view) {
        try {
            dateDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Date and time are picked in sequence: confirming the date opens the time dialog.
        showTimePicker();
    }

    private void showDatePicker() {
        if (dateDialog == null) {
            dateDialog = ConfirmDialog.create(this);
        }
        // Each opening resets the pick to today, so an earlier choice is not carried over.
        pickedYear = DateUtils.getCurrentYear();
        pickedMonth = DateUtils.getCurrentMonth();
        pickedDay = DateUtils.getCurrentDay();
        View dpCommon = View.inflate(this, R.layout.dialog_prints_date_picker, null);
        DatePicker datePicker = (DatePicker) dpCommon.findViewById(R.id.datePicker1);
        datePicker.setCalendarViewShown(false);
        // The minimum is 100 ms before now, which keeps today selectable while blocking past days.
        datePicker.setMinDate((new Date()).getTime() - 100);
        datePicker.init(
                pickedYear,
                pickedMonth,
                pickedDay,
                OrderSetDateChangedListener.create(this));
        dateDialog.setCustomView(dpCommon, this);
        dateDialog.setTitle(R.string.text_choose_booking_date).setConfirmListener(OrderSetSaveClickListener.create(this));
        dateDialog.show();
    }

    void setPickedDate(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.pickedYear = year;
        this.pickedMonth = monthOfYear;
        this.pickedDay = dayOfMonth;
    }

    private void showTimePicker() {
        if (timeDialog == null) {
            timeDialog = ConfirmDialog.create(this);
        }
        // The time starts at the current hour and minute on each opening.
        pickedHour = DateUtils.getCurrentHour();
        pickedMinute = DateUtils.getCurrentMinute();
        View dpTimePicker = View.inflate(this, R.layout.dialog_prints_time_picker, null);
        TimePicker timePicker = (TimePicker) dpTimePicker.findViewById(R.id.timePicker1);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(pickedHour);
        timePicker.setCurrentMinute(pickedMinute);
        timePicker.setOnTimeChangedListener(OrderSetTimeChangedListener.create(this, timePicker));
        timeDialog.setCustomView(dpTimePicker, this);
        timeDialog.setTitle(R.string.text_choose_booking_time).setConfirmListener(OrderSetRefreshClickListener.create(this));
        timeDialog.show();
    }

    void setPickedTime(TimePicker view, TimePicker timePicker, int hourOfDay, int minute) {
        // The time is clamped only on today's date. With now at 14:30, picking 13:50 moves the
        // hour back to 14 and picking 14:10 moves the minute to 30; neither updates pickedHour or
        // pickedMinute, while 15:00 is stored. Other dates accept any time.
        if (pickedYear == DateUtils.getCurrentYear() && pickedMonth == DateUtils.getCurrentMonth() && pickedDay == DateUtils.getCurrentDay()) {
            if (hourOfDay < DateUtils.getCurrentHour()) {
                view.setCurrentHour(DateUtils.getCurrentHour());
            } else if (hourOfDay == DateUtils.getCurrentHour()
                    && minute < DateUtils.getCurrentMinute()) {
                view.setCurrentMinute(DateUtils.getCurrentMinute());
            } else {
                pickedHour = hourOfDay;
                pickedMinute = minute;
            }
        } else {
            pickedHour = hourOfDay;
            pickedMinute = minute;
        }
    }
}
