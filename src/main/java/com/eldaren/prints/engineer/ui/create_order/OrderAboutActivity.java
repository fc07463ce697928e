/*
 * Shows an order's details and lets the engineer attach up to three photos, upload them and submit
 * them as the paper report. onCreate reads the order and id from the intent, builds the views,
 * then requests order details through OrderAboutInfoCallback. imagePaths drives the grid adapter,
 * and its trailing "add_image_tag" entry acts as the add button, which asks for permissions before
 * opening the image picker; picked results reach OrderAboutHandler as message 2. Submitting
 * compresses each picked image, uploads it and collects the returned keys in uploadedKeys; once
 * every upload succeeds the handler gets message 1, and commitReport sends the keys. finish posts
 * an unread event, plus a second one after a successful commit.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter3.ImageDeleteCallback;
import com.eldaren.prints.engineer.adapter3.ReportImageAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_order.OrderInfoBasic;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAboutActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageDeleteCallback, ApiCallback {
    // image paths shown in the grid; the last entry may be the "add_image_tag" placeholder for the add button
    ArrayList<String> imagePaths = new ArrayList<>();
    private TextView titleView;
    private TextView dateView;
    private TextView serviceTypeView;
    private TextView orderNumView;
    private TextView customerNameView;
    private TextView addressView;
    private TextView serviceTimeView;
    private TextView descView;
    private ListView deviceListView;
    private TextView payModeView;
    private TextView prepayView;
    ReportImageAdapter imageAdapter;
    private MyGridView imageGridView;
    private int orderId;
    OrderInfoBasic orderInfo;
    private ConfirmDialog dialog;
    int maxImageCount = 3;
    private int uploadedCount;
    private List<String> uploadedKeys = new ArrayList<>();
    private OrderAboutHandler handler = null;
    private boolean commitSucceeded = false;

    /**
     * Runs from the delete confirmation built in onImageDelete. An out-of-range position skips the
     * removal, but the placeholder check still runs.
     */
    final void removeImage(int position, View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int imagesSize = imagePaths.size();
        if (position >= 0 && position < imagesSize) {
            try {
                imagePaths.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Puts the add button back once the grid drops below the limit. For example, [a, b, c]
        // with position 1 becomes [a, c], whose size 2 is under 3 and whose last entry is c, so it
        // becomes [a, c, add_image_tag].
        int topImagesSite = imagePaths.size();
        if (topImagesSite < maxImageCount && !"add_image_tag".equals(imagePaths.get(topImagesSite - 1))) {
            imagePaths.add("add_image_tag");
        }
        imageAdapter.setImages(imagePaths);
    }

    /**
     * Upload callback for one image; size is the number of images queued by uploadImages in the
     * same batch.
     */
    final void onImageUploaded(final int size, String image, ResponseInfo info, JSONObject res) {
        if (res != null) {
            String key = null;
            try {
                key = res.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A response without a "key" still counts toward the total, so the batch can finish
            // with fewer keys than images.
            if (key != null) {
                uploadedKeys.add(key);
            }
            // Only a non-null response is counted, so after a failure the count never reaches size
            // and the handler is not messaged.
            uploadedCount++;
            if (uploadedCount == size) {
                Message msg = handler.obtainMessage(1, null);
                msg.sendToTarget();
            }
        } else {
            ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
            closeDialog();
        }
    }

    /**
     * Confirm listener of the submit dialog; closes the prompt before uploadImages opens its own
     * progress dialog.
     */
    void onSubmitClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadImages();
    }

    /**
     * Receives the combined RxPermissions result for storage and camera; the picker opens only
     * when it is true.
     */
    void onCameraPermission(Boolean granted) {
        if (granted) {
            openImagePicker();
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission, R.string.text_open_app_permission, null);
        }
    }

    /**
     * The image deletion prompt builds its own ConfirmDialog, so it shows no submit title. The
     * confirm listener is reassigned on every show, so it always matches the latest request.
     */
    private void showSubmitConfirm() {

        if (dialog == null) {
            dialog = ConfirmDialog.create(this);
        }
        dialog.setTitle(R.string.text_order_paper_submit_confirm_title).
                setMessage(R.string.text_order_paper_submit_confirm_msg).
                setConfirmListener(v -> onSubmitClick(v));
        dialog.show();
    }

    final void showOrderInfo() {
        if (orderInfo != null) {
            // Pay mode 2 hides both the order number rows and the money row, whatever the order
            // number holds.
            if (orderInfo.getPay_mode() == 2) {
                findView(R.id.num_vg_line).setVisibility(View.GONE);
                findView(R.id.num_vg).setVisibility(View.GONE);

                findView(R.id.money_vg).setVisibility(View.GONE);
            }
            // Each missing field is replaced by an empty string, so the formatted title and the
            // date line never contain the text "null".
            String text = getString(R.string.text_title1, orderInfo.getCalias() == null ? "" : orderInfo.getCalias(), orderInfo.getName() == null ? "" : orderInfo.getName());
            titleView.setText(text);

            text = (orderInfo.getDate() == null ? "" : orderInfo.getDate()) + " " + (orderInfo.getTime() == null ? "" : orderInfo.getTime());
            dateView.setText(text);
            serviceTypeView.setText(orderInfo.getService_type());
            // An empty or null order number hides its row; otherwise the number is shown as given.
            if (TextUtils.isEmpty(orderInfo.getOrder_num())) {
                findView(R.id.num_vg).setVisibility(View.GONE);
                findView(R.id.num_vg_line).setVisibility(View.GONE);
            }else{
                text = orderInfo.getOrder_num() == null ? getString(R.string.text_no_num) : orderInfo.getOrder_num();
                orderNumView.setText(text);
            }

            text = orderInfo.getCname() == null ? "" : orderInfo.getCname();
            customerNameView.setText(text);

            text = orderInfo.getAddress() == null ? "" : orderInfo.getAddress();
            addressView.setText(text);

            text = (orderInfo.getSvr_date() == null ? "" : orderInfo.getSvr_date()) + " " + (orderInfo.getSvr_time() == null ? "" : orderInfo.getSvr_time());
            serviceTimeView.setText(text);

            descView.setText(orderInfo.getDesc());
            // Each device becomes one list row formatted as "name model"; an empty or null list
            // hides the whole device section.
            List<OrderInfoBasic.ObjectListBean> objectList = orderInfo.getObject_list();
            if (objectList != null && objectList.size() > 0) {
                String[] items = new String[objectList.size()];
                for (int i = 0; i < objectList.size(); i++) {
                    items[i] = objectList.get(i).getObject_name() + " " + objectList.get(i).getObject_model();
                }
                ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.view_order_info_device_tv, items);


                deviceListView.setAdapter(adapter);
            } else {
                findView(R.id.device_vg).setVisibility(View.GONE);
            }
            // Only modes 0, 1 and 2 set a label; any other value leaves the pay mode text
            // unchanged.
            switch (orderInfo.getPay_mode()) {
                case 0:
                    payModeView.setText(R.string.text_pay0);
                    break;
                case 1:
                    payModeView.setText(R.string.text_pay1);
                    break;
                case 2:
                    payModeView.setText(R.string.text_pay2);
                    break;
            }
            text = formatPrepay(orderInfo.getPrepay());
            prepayView.setText(text);

        }
    }

    /**
     * Sends the keys gathered in uploadedKeys under the tag "commit_report", which onSuccess uses
     * to recognise the reply.
     */
    final void commitReport() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitServicePictures(this, orderId, uploadedKeys, this, "commit_report");
    }

    /**
     * Clears the keys and resets the counter on every run, so a retry after a failed upload starts
     * from an empty batch.
     */
    private void uploadImages() {
        showDialog(getString(R.string.text_uploading_image), false);
        uploadedKeys.clear();
        List<String> compressedImagePaths = new ArrayList<>();
        for (String image : imagePaths) {
            // Skips the placeholder, compresses each real image into a new JPEG in the image
            // directory named with the current time, and uploads that copy.
            if (!"add_image_tag".equals(image)) {
                String cachePath = FileUtils.getImageDir().getAbsolutePath() + File.separator + "trouble_" + System.currentTimeMillis() + ".jpg";
                BitmapUtils2.compressImage(this, image, cachePath);
                compressedImagePaths.add(cachePath);
                // Drops the entry at index maxImageCount whenever the list grows past it, so at
                // most three compressed paths are kept.
                if (compressedImagePaths.size() > maxImageCount) {
                    compressedImagePaths.remove(maxImageCount);
                }
            }
        }
        final int size = compressedImagePaths.size();
        uploadedCount = 0;
        for (int i = 0; i < size; i++) {
            String image = compressedImagePaths.get(i);
            // Each callback receives the batch size, which lets onImageUploaded tell when the last
            // upload has reported.
            UploadManager.getInstance().upload(image, 1, (key, info, res) -> onImageUploaded(size, key, info, res));
        }
    }

    /**
     * Asks the picker only for the free slots. For example, [a, add_image_tag] gives 3 - (2 - 1) =
     * 2, while a list without a trailing placeholder asks for the full 3.
     */
    private void openImagePicker() {
        int size = maxImageCount;
        if (imagePaths.size() > 0 && "add_image_tag".equals(imagePaths.get(imagePaths.size() - 1))) {
            size = maxImageCount - (imagePaths.size() - 1);
        }
        ImagePicker.pickImages(this, size, 1);
    }

    /**
     * prepay is in hundredths; for example, 12345 becomes 123.45 before it is formatted into the
     * cash string.
     */
    public String formatPrepay(long prepay) {
        double money = prepay / 100d;
        return getString(R.string.text_cc_cash_format, StringFormatter.formatMoney(money));
    }

    /**
     * A missing intent or an id of 0 only shows a toast; setup goes on, and later requests use id
     * 0.
     */
    protected void initViews() {
        if (getIntent() != null) {
            orderInfo = (OrderInfoBasic) getIntent().getSerializableExtra("key_data");
            orderId = getIntent().getIntExtra("key_id", 0);
            if (orderId == 0) {
                showExtraError();
            }
        } else {
            showExtraError();
        }

        // The handler is created before any view, because picker results and upload completion are
        // both delivered through it.
        handler = new OrderAboutHandler(this);
        setContentView(R.layout.activity_order_about);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.next_step_layout).setOnClickListener(this);
        setPrintsTitle(R.string.text_paper_report);
        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);
        setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);

        imageGridView = (MyGridView) findViewById(R.id.add_image_gv);
        imageGridView.setOnItemClickListener(this);
        // The grid starts with only the placeholder, so its first cell is the add button.
        imagePaths.add("add_image_tag");
        imageAdapter = new ReportImageAdapter(this, imagePaths, this);

        imageGridView.setAdapter(imageAdapter);

        titleView = (TextView) findView(R.id.title1);
        dateView = (TextView) findView(R.id.ctime1);
        serviceTypeView = (TextView) findView(R.id.type1);
        orderNumView = (TextView) findView(R.id.order_num1);
        customerNameView = (TextView) findView(R.id.order_cname1);
        addressView = (TextView) findView(R.id.order_caddr1);
        serviceTimeView = (TextView) findView(R.id.order_time1);
        descView = (TextView) findView(R.id.order_about1);
        deviceListView = (ListView) findView(R.id.order_device_lv1);
        payModeView = (TextView) findView(R.id.order_pay1);
        prepayView = (TextView) findView(R.id.order_money1);
    }

    @Override
    public void onImageDelete(int position) {
        // Replaces the shared dialog field with a fresh dialog, so showSubmitConfirm reuses this
        // instance the next time it shows.
        dialog = ConfirmDialog.create(this);
        dialog.setMessage(R.string.text_delete_image_confirm).setConfirmListener(v -> removeImage(position, v));
        dialog.show();
    }

    protected void showWaiting(boolean cancelable) {
        showDialog(R.string.text_dialog_waiting, cancelable);
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected void loadOrderDetail() {
        showWaiting(true);
        ServerRequests.queryServiceBusinessAlt(this, orderId, new OrderAboutInfoCallback(this), "");
    }

    protected void showExtraError() {
        ToastUtils.showToastRes(R.string.text_extra_error);
    }

    @Override
    public void finish() {
        // UnreadSession 11 is posted on every exit; 15 is added only after the report commit
        // succeeded.
        EventBus.getDefault().post(new UnreadSession(11));
        if (commitSucceeded) {
            EventBus.getDefault().post(new UnreadSession(15));
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Selected paths are handed to the handler as message 2 after 50 ms, rather than
                // being applied here.
                case 4660:
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    Message msg = handler.obtainMessage(2, images);
                    handler.sendMessageDelayed(msg, 50);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout://取消
                finish();
                break;
            case R.id.next_step_layout:
                // Submission needs at least one real image; a grid holding only the placeholder
                // counts as empty.
                boolean imageChecked = imagePaths != null && !(imagePaths.size() == 1 && "add_image_tag".equals(imagePaths.get(0)));
                if (!imageChecked) {
                    ToastUtils.showToastRes(R.string.text_submit_paper_add_image);

                    break;
                }
                showSubmitConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before loadOrderDetail, whose progress dialog and callback rely on
        // them.
        initViews();
        loadOrderDetail();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Subscribe
    public void onEventMainThread(UnreadSession data) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder cell reacts to taps; taps on existing images do nothing here.
        String imagePath = imagePaths.get(position);
        if ("add_image_tag".equals(imagePath)) {
            RxPermissions.getInstance(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> onCameraPermission(granted));
        }
    }

    @Override
    public void onSuccess(JSONObject result, int responseCode, String responseMsg, String requestTag) {
        closeDialog();
        LogUtils.logVerbose("xxx", result.toString());
        // Code 0 with the commit tag marks success and finishes, so finish also posts
        // UnreadSession 15. Codes 1 and -3 show their own messages, and any other code only closes
        // the dialog.
        if (responseCode == 0) {
            if ("commit_report".equals(requestTag)) {
                ToastUtils.showToastRes(R.string.text_submit_paper_submit_success);
                setResult(RESULT_OK);
                commitSucceeded = true;
                finish();
            } else {
                ToastUtils.showToast(responseMsg);
            }
        } else if (responseCode == 1) {
            ToastUtils.showToastRes(R.string.text_unin_paper_report);
        } else if (responseCode == -3) {
            ToastUtils.showToastRes(R.string.text_order_delete_error1);
        }
    }
}
