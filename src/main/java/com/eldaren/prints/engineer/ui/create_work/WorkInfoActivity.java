/*
 * Shows one work order: its basic details sit in a list header above a paged list of progress
 * nodes, and the user can reply with text or with up to three images. onCreate reads the order id,
 * builds the views and calls loadWorkInfo. loadWorkInfo requests nodes from the current offset,
 * and onSuccess parses the reply with Gson and merges each page into nodeList, while offset and
 * hasMore drive pull-to-refresh and load-more. An image reply goes through permission, picker,
 * onActivityResult code 4660, compression and one upload per file; onUploadResult counts the
 * replies and sends one message with all collected keys. Child screens opened with request 111
 * close this screen on result 200 and refresh it otherwise.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.WorkInfoAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_work.WorkBasicInfo;
import com.eldaren.prints.engineer.models.create_work.WorkNodeInfo;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ScreenUtils;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单详情与进度消息界面
 */
public class WorkInfoActivity extends BaseActivity implements ApiCallback, XListViewListener {

    /**
     * Work order id read by readIntent and sent with every load, reply and detail request.
     */
    int workId;
    /**
     * Set in onSuccess from the size of the last node page; onLoadMore and stopLoading read it to
     * allow or block further paging.
     */
    private boolean hasMore;
    private XListView listView;
    private WorkBasicInfo workInfo;
    private List<WorkNodeInfo> nodeList;
    private WorkInfoAdapter nodeAdapter;
    private View headerView;
    private TextView statusText;
    private TextView setStatusText;
    private TextView descText;
    private TextView timeText;
    private TextView nameText;
    private TextView amountText;
    private LinearLayout amountLayout;
    private ImageButton leftButton;
    EditText msgEdit;
    private int uploadedCount;
    /**
     * Paging cursor: 0 means load from the start and replace the list; after each page it holds
     * the last node's seq minus one.
     */
    int offset = 0;
    private boolean refreshing = true;

    /**
     * Three fixed slots for the header pictures, filled by index in bindWorkInfo.
     */
    private ImageView[] imageViews = new ImageView[3];
    /**
     * When true, the next successful load scrolls to the last row and then clears the flag.
     */
    boolean scrollToBottom = false;

    /**
     * Paths returned by the picker; an "add_image_tag" entry is skipped when uploading.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Storage keys taken from upload responses; they are sent only with an image message (type 1).
     */
    private List<String> uploadedKeys = new ArrayList<String>();

    /**
     * Returns null instead of throwing when Gson fails, and only logs the error, so callers must
     * check for null.
     */
    public static Object jsonToObject(String jsonString, Class<?> clazz) {
        Object object = null;
        try {
            object = new Gson().fromJson(jsonString, clazz);
        } catch (Exception ex) {
            LogUtils.logVerbose("xxx", "数据解析错误");
        }
        return object;
    }

    /**
     * Same as jsonToObject but takes a generic Type, which a List<WorkNodeInfo> needs because a
     * raw Class loses the element type.
     */
    public static Object jsonToType(String jsonString, Type type) {
        Object object = null;
        try {
            object = new Gson().fromJson(jsonString, type);
        } catch (Exception ex) {
            LogUtils.logVerbose("xxx", "数据解析错误");
        }

        return object;
    }


    /**
     * msgType 0 sends the trimmed text and an empty key list, and blank text sends nothing;
     * msgType 1 sends uploadedKeys. Nothing is sent until workInfo has loaded, because the request
     * needs its task status.
     */
    private void sendMessage(int msgType) {
        if (workInfo != null) {
            String content = msgEdit.getText().toString().trim();
            if (msgType == 0 && TextUtils.isEmpty(content)) {
                return;
            }
            showWaitingDailog(true);
            // 回复信息
            ServerRequests.submitTaskFeedback(this, workId, workInfo.getTask_type_status(), msgType, content, msgType == 1 ? uploadedKeys : new ArrayList<String>(), new WorkInfoLoadCallback(this), "");
        }
    }

    /**
     * Runs once per started upload, with count being the batch size. A reply with no "key" still
     * counts, so with 3 images the third reply sends the message even if only two keys were
     * collected. A null reply shows an error and does not count, so the counter cannot reach count
     * for that batch.
     */
    final void onUploadResult(int count, String localPath, ResponseInfo info, JSONObject obj) {
        if (obj != null) {
            String key = null;
            try {
                key = obj.getString("key");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            if (key != null) {
                uploadedKeys.add(key);
            }
            uploadedCount++;
            if (uploadedCount == count) {
                ToastUtils.showToast("图片上传成功！");
                sendImages();
            }

        } else {
            ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
            closeDialog();
        }
    }

    /**
     * A missing intent or an id of 0 leaves workId at the fallback value 5.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            workId = intent.getIntExtra("key_id", 0);
        }
        if (workId == 0) workId = 5;
        LogUtils.logVerbose("xxx", workId + "");
    }

    void sendText(View v) {
        sendTextMessage();
    }

    /**
     * When both permissions are granted, the image picker opens; otherwise a dialog asks the user
     * to enable the permission in settings.
     */
    void onCameraPermission(Boolean granted) {
        if (granted) {
            ImagePicker.pickImages(this, 3, 1);
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission,R.string.text_open_app_permission,null);
        }
    }

    /**
     * Navigator takes an array, so the list is copied and the viewer opens at the tapped picture.
     */
    void onImageClick(List<String> imageList, int position, View v) {
        String[] images = new String[imageList.size()];
        for (int i = 0; i < imageList.size(); i++) {
            images[i] = imageList.get(i);
        }
        Navigator.startViewImageArray(this, getResources().getString(R.string.text_view_image), images, position, true);
    }

    /**
     * Returns false so the list still scrolls and handles the touch after the keyboard is hidden.
     */
    boolean onListTouch(View v,MotionEvent event) {
        if (ScreenUtils.isKeyboardShowing(this)) {
            ScreenUtils.hideKeyboard(msgEdit);
        }

        return false;
    }

    /**
     * Returns false so the IME keeps its default handling after a send action.
     */
    boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendTextMessage();
        }
        return false;
    }

    /**
     * Asks for storage read and camera at the same time; the picker needs both.
     */
    final void onAddImageClick(View v) {
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA).subscribe(WorkInfoBooleanConsumer.create(this));
    }

    /**
     * Passes the current type id, business id and status; request 111 makes onActivityResult
     * refresh or close this screen when it returns.
     */
    final void onProgressClick(View v) {
        if (workInfo != null) {
            Intent intent = new Intent(WorkInfoActivity.this, SetProgressActivity.class);
            intent.putExtra("extra_talk_current_progress", workInfo.getTask_type_id());
            intent.putExtra("key_id", workInfo.getTask_business_id());
            intent.putExtra("key_status", workInfo.getTask_type_status());
            intent.putExtra("key_id", workInfo.getTask_business_id());
            startActivityForResult(intent, 111);
        }
    }

    private void initTitleBar() {
        setPrintsTitle(R.string.text_work_info_title1);
        findViewById(R.id.back_layout).setOnClickListener(WorkInfoViewClickListener.create(this));
        setNextButton_Image(R.drawable.icon_work_more_selector, WorkInfoSecondClickListener.create(this));
    }

    /**
     * The pigeonhole flag is only added once workInfo has loaded, while the id is always passed.
     */
    final void onDetailClick(View v) {
        Intent intent = new Intent(WorkInfoActivity.this, WorkDetailActivity.class);
        intent.putExtra("key_id", workId);
        if (workInfo != null) {
            intent.putExtra("pigeonhole", workInfo.getPigeonhole());
        }
        startActivityForResult(intent, 111);
    }

    /**
     * The header is inflated without a parent and added before setAdapter, so list position 0 is
     * the header and getCount includes it. The status views come from the activity layout, not
     * from the header. Pull-load starts disabled and is enabled by loadWorkInfo.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        headerView = View.inflate(this, R.layout.view_workinfo_header, null);
        statusText = (TextView) findViewById(R.id.status_text_tv);
        setStatusText = (TextView) findViewById(R.id.set_status_tv);
        setStatusText.setOnClickListener(WorkInfoThirdClickListener.create(this));

        descText = (TextView) headerView.findViewById(R.id.work_desc_tv);
        imageViews[0] = (ImageView) headerView.findViewById(R.id.work_iv1);
        imageViews[1] = (ImageView) headerView.findViewById(R.id.work_iv2);
        imageViews[2] = (ImageView) headerView.findViewById(R.id.work_iv3);
        timeText = (TextView) headerView.findViewById(R.id.work_time_tv);
        nameText = (TextView) headerView.findViewById(R.id.work_name_tv);
        amountText = (TextView) headerView.findViewById(R.id.work_amount_tv);
        amountLayout = (LinearLayout) headerView.findViewById(R.id.id_lay_amount);
        listView.addHeaderView(headerView);
        nodeList = new ArrayList<WorkNodeInfo>();
        nodeAdapter = new WorkInfoAdapter(this, nodeList);
        listView.setAdapter(nodeAdapter);

        leftButton = (ImageButton) findViewById(R.id.left_icon_btn);
        leftButton.setOnClickListener(WorkInfoFourthClickListener.create(this));
        msgEdit = (EditText) findViewById(R.id.msg_send_content);
        // Replies are limited to 300 characters.
        msgEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        msgEdit.setOnEditorActionListener(WorkInfoEditorActionListener.create(this));

        // 发送文字
        findViewById(R.id.send_btn).setOnClickListener(WorkInfoFifthClickListener.create(this));
        listView.setOnTouchListener(WorkInfoTouchListener.create(this));

        // 调整位置
        msgEdit.getViewTreeObserver().addOnGlobalLayoutListener(WorkInfoLayoutListener.create(this));

    }

    /**
     * Goes through the overridden finish, so the unread event is still posted.
     */
    final void onBackClick(View v) {
        finish();
    }

    private void sendTextMessage() {
        sendMessage(0);
    }

    private void sendImages() {
        sendMessage(1);
    }

    /**
     * Every selected image except the placeholder is compressed into the app image directory under
     * a timestamped name. The upload list is cut back to three entries whenever it reaches four.
     * Keys and the counter are reset before any upload starts, so callbacks from this batch count
     * from zero.
     */
    private void uploadImages() {
        //上传图片
        showWaitingDailog(true);
        uploadedKeys.clear();

        List<String> list = new ArrayList<String>();
        for (String path : selectedImages) {
            if (!"add_image_tag".equals(path)) {
                String destPath = FileUtils.getImageDir().getAbsolutePath() + File.separator + "trouble_" + System.currentTimeMillis() + ".jpg";
                BitmapUtils2.compressImage(this, path, destPath);
                list.add(destPath);
                if (list.size() > 3) {
                    list.remove(3);
                }
            }
        }
        int count = list.size();
        uploadedCount = 0;
        for (int i = 0; i < count; i++) {
            String localPath = list.get(i);
            UploadManager.getInstance().upload(localPath, 1, WorkInfoUploadCallback.create(this, count));

        }
    }

    /**
     * Pull-load is enabled here because nodeList already exists after initViews. The
     * "get_work_info" key is how onSuccess recognises this reply.
     */
    private void loadWorkInfo() {
        if (nodeList != null) {
            listView.setPullLoadEnable(true);
        }
        // 加载工单消息
        showWaitingDailog(true);
        ServerRequests.updateTaskSeq(this, workId, offset, this, "get_work_info");
    }


    /**
     * Sets the default title first, then replaces it with the type name when there is one. Each
     * picture loads into the slot with the same index, and a failed load is ignored so the rest of
     * the header still binds.
     */
    private void bindWorkInfo() {
        if (workInfo != null) {
            setPrintsTitle(R.string.text_work_info_title1);
            if (!TextUtils.isEmpty(workInfo.getTask_type_name())) {
                setPrintsTitle(workInfo.getTask_type_name());
            }
            statusText.setText(workInfo.getCurrent_status());
            workInfo.getTask_type_id();
            String desc = workInfo.getTask_desc();
            descText.setText(desc);
            List<String> imageList = workInfo.getPic();
            if (imageList != null && imageList.size() > 0) {
                headerView.findViewById(R.id.work_iv_vg).setVisibility(View.VISIBLE);
                for (int i = 0; i < imageList.size(); i++) {
                    try {
                        ImageLoader.getInstance().loadImage2(imageList.get(i), imageViews[i]);
                    } catch (Exception ex) {
                    }
                    imageViews[i].setOnClickListener(WorkInfoListClickListener.create(this, imageList, i));
                }
            } else {
                headerView.findViewById(R.id.work_iv_vg).setVisibility(View.GONE);
            }
            String time = workInfo.getPredict_time();
            timeText.setText(time);

            // The amount row shows only when fill_forecast_money is 1. A positive amount is
            // formatted from cents, and zero or a negative amount shows the "none" text.
            if (workInfo.getFill_forecast_money() == 1) {
                //显示
                amountLayout.setVisibility(View.VISIBLE);

                if (workInfo.getForecast_money() > 0)
                    amountText.setText(workInfo.getForecast_money() == -1 ? "" : getString(R.string.text_input_money, StringFormatter.formatCents(workInfo.getForecast_money())));
                else {
                    amountText.setText(R.string.text_work_info_no);
                }
            }else {
                //不显示
                amountLayout.setVisibility(View.GONE);
            }


            String name = workInfo.getCustomer();
            nameText.setText(name);
        }

    }

    /**
     * Compares the root view height with the bottom of the visible frame and treats a gap over 200
     * px as the keyboard being open. For example, 1920 minus 1100 is 820, so the list jumps to its
     * last row to keep the newest node above the keyboard.
     */
    final void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int heightDifference = screenHeight - r.bottom;
        if (heightDifference > 200) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Stops both list indicators and stamps the refresh time; with no more pages it also turns off
     * load-more and sets footer state 3.
     */
    public void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatNowTime());
        if (!hasMore) {
            listView.setPullLoadEnable(false);
            listView.getFooterView().setState(3, "123");
        }
    }

    @Override
    public void onRefresh() {
        // Resetting offset to 0 makes the next onSuccess replace nodeList instead of appending to
        // it.
        refreshing = true;
        offset = 0;
        loadWorkInfo();
        listView.getFooterView().setState(4, "");

    }

    /**
     * When no pages are left, it only updates the footer and stops the spinner, so no request is
     * made.
     */
    @Override
    public void onLoadMore() {
        refreshing = false;
        if (hasMore) {
            loadWorkInfo();
        } else {
            listView.getFooterView().setState(3, "123");
            stopLoading();
        }
    }

    /**
     * Posts UnreadSession(15) on every close of this screen, including the close after a child
     * returns 200, before the activity finishes.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new UnreadSession(15));
        super.finish();
    }

    /**
     * Code 4660 is handled only on RESULT_OK. Code 111 is checked whatever the result: 200 closes
     * this screen, and any other result, cancel included, reloads from the start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 4660: {
                    selectedImages = data.getStringArrayListExtra("select_result");
                    // 上传图片
                    LogUtils.logVerbose("xxx", selectedImages.toString());
                    if (selectedImages != null && selectedImages.size() > 0) {
                        uploadImages();
                    }
                    break;
                }
            }
        }

        if (requestCode == 111) {
            if (resultCode == 200) {
                finish();
            } else {
                onRefresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info);
        readIntent(getIntent());
        initTitleBar();
        initViews();
        loadWorkInfo();


    }

    @Override
    public void onError() {
        closeDialog();
    }

    /**
     * The screen is reused for a new order id, so offset is reset and the list reloads from the
     * start.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
        onRefresh();
    }

    @Override
    public void onSuccess(JSONObject object, int code, String msg, String key) {
        LogUtils.logVerbose("xxx", object.toString());
        closeDialog();

        if (code == 0 && key.equals("get_work_info")) {
            //解析json
            workInfo = (WorkBasicInfo) jsonToObject(object.optString("basic_info"), WorkBasicInfo.class);
            if (workInfo != null) {
                List<WorkNodeInfo> newList = (List<WorkNodeInfo>) jsonToType(object.optString("node_info"), new WorkInfoNodeListType(this).getType());
                new ArrayList<WorkNodeInfo>();
                if (newList != null && newList.size() > 0) {
                    // On load-more, the last node already shown is dropped before the new page is
                    // appended.
                    if (offset == 0) {
                        nodeList = newList;
                    } else {
                        nodeList.remove(nodeList.size() - 1);
                        nodeList.addAll(newList);
                    }
                    // For example, a page ending at seq 21 sets offset to 20 for the next request.
                    offset = newList.get(newList.size() - 1).getSeq() - 1;

                    // An empty page or a page of exactly one node ends paging.
                    hasMore = (newList.size() != 1);
                } else {
                    hasMore = false;
                }
                // Binds the header first, then the adapter, then scrolls, then stops the
                // indicators, so stopLoading sees the hasMore value just computed.
                bindWorkInfo();
                nodeAdapter.setWorkBasicInfo(workInfo);
                nodeAdapter.setWorkNodes(nodeList);

                if (scrollToBottom) {
                    listView.setSelection(listView.getCount() - 1);
                    scrollToBottom = false;
                }
                stopLoading();
            }
        }
    }
}
