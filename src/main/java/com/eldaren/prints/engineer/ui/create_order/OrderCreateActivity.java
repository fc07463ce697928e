/*
 * Collects a service order (service type, description, payment mode and amount, optional booking
 * time, devices, members and up to three photos) and sends it to the server. Values arrive from
 * intent extras in initData and from child screens through onActivityResult, keyed by request
 * code: 2 service type, 3 devices, 4 members, 5 customer, 4660 picked images. Submitting runs
 * checkInput and the amount checks, then a confirm dialog, then either submitOrder directly or
 * uploadImages first, whose callbacks gather keys in uploadedKeys and post message 2 to
 * messageHandler once every upload has reported. imagePaths is shared by the grid, the picker and
 * the upload step, and uses the "add_image_tag" entry as the add cell. The server reply comes back
 * through onSuccess or onError.
 */
package com.eldaren.prints.engineer.ui.create_order;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter3.ImageDeleteCallback;
import com.eldaren.prints.engineer.adapter3.MachineAdapter;
import com.eldaren.prints.engineer.adapter3.MachineSelectAdapter;
import com.eldaren.prints.engineer.adapter3.ReportImageAdapter;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberAdapter;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberListener;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.MachineModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.MyRadioGroup;
import com.eldaren.prints.engineer.ui.view.OnRadioCheckedListener;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.DecimalUtils;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.qiniu.android.http.ResponseInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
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
 * 下单*/
public class OrderCreateActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ImageDeleteCallback, ChatMemberListener,
        ApiCallback, OnRadioCheckedListener {
    /**
     * payType -1 means no payment mode is chosen yet and checkInput rejects it; onCheckedChanged
     * sets 0 for line, 1 for face and 2 for contact. factoryIsTemp 1 marks a temporary customer,
     * which blocks line payment, adding devices and adding members. stewardQual 0 also blocks
     * adding members.
     */
    private int payType = -1, factoryIsTemp = -1, stewardQual = -1;
    private Button typeButton;
    // 故障描述
    private EditText descriptionEdit;
    // 预计金额
    EditText amountEdit;
    private Button timeButton;
    private RadioButton lineRadio, faceRadio, contactRadio;
    private LinearLayout amountLayout;
    /**
     * genre 1 hides the member section, and only genre 0 lets the add-member icon open the picker.
     * A non-zero toId makes onSuccess just finish. A servicerId of zero or less is replaced in
     * submitOrder by the current user's company id.
     */
    private int genre = 0, groupType, toId, servicerId;
    private ConfirmDialog dateDialog, timeDialog;
    /**
     * Booking date and time picked in the dialogs. month goes to DatePicker.init and
     * GregorianCalendar, and both count months from zero.
     */
    private int year, month, day, hour, minute;
    /**
     * Both arrays are rebuilt in submitOrder and set to null when there are no devices or members.
     * onSuccess reads userIds to choose between posting an unread event and opening a chat.
     */
    private int[] devIds = {}, userIds = {};
    /**
     * Devices returned by request 3. onDestroy passes each one to
     * MachineSelectAdapter.removeByDevId.
     */
    private List<MachineModel> machines;
    private int serviceType;
    DecimalFormat moneyFormat = new DecimalFormat("0.00");
    private int factoryId;
    private TextView customerText;
    private ImageView customerArrow;

    private String companyName, serviceName;
    private List<UserModel> members = new ArrayList<>();
    private ChatMemberAdapter memberAdapter;
    private ImageView addMemberIcon;
    private MachineAdapter equipmentAdapter;
    /**
     * Picked image paths, plus the "add_image_tag" entry that the grid shows as the add cell.
     * pickImages and removeImage keep the real images at or below maxImages.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private MyRadioGroup payRadioGroup;
    int maxImages = 3;
    // 图片
    private MyGridView imageGrid;
    // 成员
    private MyGridView memberGrid;
    private int chatType;
    ReportImageAdapter imageAdapter;
    /**
     * Gets message 3 with the picked image list after a 50 ms delay, and message 2 once every
     * upload has reported back.
     */
    private CreateOrderHandler messageHandler = null;
    // 提交对话框
    private ConfirmDialog commitDialog;
    // 上传的图片钥匙
    private List<String> uploadedKeys = new ArrayList<>();
    // 上传图片数量统计
    private int uploadedCount;
    private View memberLine;
    private LinearLayout memberLayout;
    private ConfirmDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData writes to views it looks up, such as
        // customerText and memberLayout.
        initViews();
        initData();

    }

    protected void initViews() {
        setContentView(R.layout.activity_order_create);
        setPrintsTitle(R.string.text_approve_order_create);
        typeButton = (Button) findViewById(R.id.btn_equipment_type);
        memberLayout = (LinearLayout) findViewById(R.id.lay_add_preson);
        typeButton.setOnClickListener(this);
        lineRadio = (RadioButton) findViewById(R.id.amount_line_btn);
        faceRadio = (RadioButton) findViewById(R.id.amount_face_btn);
        contactRadio = (RadioButton) findViewById(R.id.amount_contact_btn);
        descriptionEdit = (EditText) findViewById(R.id.ed_business_description);
        payRadioGroup = (MyRadioGroup) findViewById(R.id.add_image_gv);
        memberGrid = (MyGridView) findViewById(R.id.steward_gv);
        customerText = (TextView) findViewById(R.id.btn_customer_member);
        customerArrow = (ImageView) findViewById(R.id.phone_imageview_costomer_jiantou);
        memberLine = findViewById(R.id.id_view_add_line);
        amountEdit = (EditText) findViewById(R.id.user_personmess_name_btn);
        timeButton = (Button) findViewById(R.id.btn_equipment_time);
        amountLayout = (LinearLayout) findViewById(R.id.lay_estimated_amount);
        timeButton.setOnClickListener(this);
        Button addEquipmentButton = (Button) findViewById(R.id.btn_equipment_add);
        MyGridView selectTypeGrid = (MyGridView) findViewById(R.id.gridView_select_type);
        addEquipmentButton.setOnClickListener(this);
        payRadioGroup.setOnCheckedChangeListener(this);
        customerText.setOnClickListener(this);
        setBackButtonText(R.string.text_order_quxiao, R.color.prints_theme_new);
        setNextButton_Button(R.string.text_order_commit, R.color.prints_theme_new, this);

        equipmentAdapter = new MachineAdapter(this);
        selectTypeGrid.setAdapter(equipmentAdapter);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.next_step_layout).setOnClickListener(this);
        // The device grid only shows the chosen devices. Devices are changed through the add
        // button and request 3.
        selectTypeGrid.setEnabled(false);
        // Limits the fault description to 300 characters.
        descriptionEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(300) });
        imageGrid = (MyGridView) findViewById(R.id.upload_image_gv);
        imageGrid.setOnItemClickListener(this);
        // The list starts with only the add cell. onItemClick and onCommitConfirmed both test for
        // this entry.
        imagePaths.add("add_image_tag");
        imageAdapter = new ReportImageAdapter(this, imagePaths, this);
        imageGrid.setAdapter(imageAdapter);
        messageHandler = new CreateOrderHandler(this);
    }

    protected void initData() {

        Intent intent = getIntent();
        // A missing extra reads as 0. For steward_qual that means adding members stays blocked
        // unless the caller passes a non-zero value.
        genre = intent.getIntExtra("genre", 0);
        chatType = intent.getIntExtra("chat_type", 0);
        groupType = intent.getIntExtra("gtype", 0);
        toId = intent.getIntExtra("to", 0);


        servicerId = intent.getIntExtra("servicer_id", 0);
        factoryId = intent.getIntExtra("factory_id", 0);
        companyName = intent.getStringExtra("extra_talk_company_name");
        stewardQual = intent.getIntExtra("steward_qual", 0);
        factoryIsTemp = intent.getIntExtra("factory_is_temp", 0);
        // When the caller gives a company name, the customer is fixed: the arrow is hidden and the
        // text is disabled, so the customer picker (request 5) cannot be opened.
        if (!TextUtils.isEmpty(companyName)) {
            customerText.setText(companyName);
            customerArrow.setVisibility(View.GONE);
            customerText.setEnabled(false);
        }
        if (genre == 1) {
            memberLayout.setVisibility(View.GONE);
            memberLine.setVisibility(View.GONE);
        }
        addMemberIcon = (ImageView) findViewById(R.id.add_custom_member_iv);
        addMemberIcon.setOnClickListener(this);
        // Receives onAddMember and onDeleteMember. Both open screens that report back under
        // request code 4.
        memberAdapter = new ChatMemberAdapter(this, members);
        memberGrid.setAdapter(memberAdapter);
        memberAdapter.setListener(this);
        amountLayout.setVisibility(View.VISIBLE);

        // The starting payment follows the customer: face (1) for a temporary one, line (0)
        // otherwise. So payType starts at 0 or above.
        if (factoryIsTemp == 1) {
            faceRadio.setBackgroundResource(R.drawable.selected_approve);
            amountLayout.setVisibility(View.VISIBLE);
            payType = 1;
        } else {
            lineRadio.setBackgroundResource(R.drawable.selected_approve);
            amountLayout.setVisibility(View.VISIBLE);
            payType = 0;
        }

        // Watches typing in the amount field and reacts when it loses focus; onAmountFocusChanged
        // holds the reformatting step for that.
        amountEdit.addTextChangedListener(new OrderCreateAmountTextWatcher(this));
        amountEdit.setOnFocusChangeListener(OrderCreateFocusListener.create(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry no data are ignored, and so are request codes not
        // listed here.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2:// 选择设备类型返回
                    serviceName = data.getStringExtra("return_extra_model_svr_name");
                    serviceType = data.getIntExtra("return_extra_model_svr_type", 0);
                    typeButton.setText(serviceName);
                    break;
                case 3:// 添加设备返回
                    // The returned list replaces the previous selection as a whole. It is also
                    // what submitOrder turns into devIds and what onDestroy releases.
                    machines = (List<MachineModel>) data.getSerializableExtra("return_extra_model_sn");
                    equipmentAdapter.setItems(machines);
                    break;
                case 4:
                    // The returned list replaces members. When it is null or empty the grid is
                    // hidden and the plain add icon comes back.
                    members = (List<UserModel>) data.getSerializableExtra("custom_member_list");
                    if (members == null || members.size() == 0) {
                        memberGrid.setVisibility(View.GONE);
                        addMemberIcon.setVisibility(View.VISIBLE);
                    } else {
                        memberGrid.setVisibility(View.VISIBLE);
                        addMemberIcon.setVisibility(View.GONE);
                        memberAdapter.setUsers(members, 2);
                    }
                    break;
                case 5:
                    // factoryId falls back to -1 when the extra is missing. The new customer may
                    // differ in temporary status and qualification, and later clicks read these
                    // fields again.
                    factoryId = data.getIntExtra("return_extra_company_id", -1);
                    companyName = data.getStringExtra("return_extra_company_name");
                    factoryIsTemp = data.getIntExtra("return_extra_company_is_temp", 0);
                    stewardQual = data.getIntExtra("return_extra_company_is", 0);
                    customerText.setText(companyName);
                    // 先清除支付方式
                    payRadioGroup.clearCheck();
                    // Resetting to -1 makes checkInput refuse submission until a payment mode is
                    // chosen for the new customer.
                    payType = -1;
                    break;
                case 4660:
                    ArrayList<String> imageList = data.getStringArrayListExtra("select_result");
                    // The picked paths go on to the handler as message 3 after a 50 ms delay, not
                    // straight into imagePaths here.
                    messageHandler.sendMessageDelayed(messageHandler.obtainMessage(3, imageList), 50);
                    break;
            }
        }
    }

    /**
     * Checks run in order, and only the first failure shows a toast. serviceName is set only by
     * request 2. The customer text is filled either from the intent or from request 5. The amount
     * is checked separately in onClick.
     */
    public boolean checkInput() {
        if (serviceName == null) {
            ToastUtils.showToastRes(R.string.text_order1);
            return false;
        } else if (TextUtils.isEmpty(descriptionEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_order2);
            return false;
        } else if (payType < 0) {
            ToastUtils.showToastRes(R.string.text_order3);
            return false;
        } else if (TextUtils.isEmpty(customerText.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_order5);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_equipment_type:// 跳转到选择设备的type的界面
                Intent selectType = new Intent(this, SelectEquipmentActivity.class);
                startActivityForResult(selectType, 2);
                break;
            case R.id.btn_customer_member:
                startActivityForResult(new Intent(this, CustomerActivity.class), 5);
                break;
            case R.id.btn_equipment_time:// 跳转到日期选择框
                showDatePicker();
                break;
            case R.id.add_custom_member_iv:  // 添加组织下的用户
                // Only genre 0 lets members be added. A temporary customer or one with stewardQual
                // 0 gets a toast instead. Request code 4 brings the list back into
                // onActivityResult.
                if (genre == 0) {
                    if (factoryIsTemp == 1) {
                        ToastUtils.showToastRes(R.string.text_order_customer_no3);
                        return;
                    }
                    if (stewardQual == 0) {
                        ToastUtils.showToastRes(R.string.text_order_customer_no2);
                        return;
                    }
                    Navigator.startAddContractLocal(this, 0, 0, 0, factoryId, members, true, 4);
                }
                break;
            case R.id.btn_equipment_add:// 跳转到添加设备界面
                // Only a non-temporary customer (factoryIsTemp 0, which is also the default) may
                // add devices. The company id goes along so the device screen can use it.
                if (factoryIsTemp == 0) {
                    Intent intent = new Intent(this, AddEquipmentsActivity.class);
                    intent.putExtra("return_extra_company_id", factoryId);
                    startActivityForResult(intent, 3);
                } else {
                    ToastUtils.showToastRes(R.string.text_order_customer_no3);
                }
                break;

            case R.id.back_layout: // 取消
                finish();
                break;
            case R.id.next_step_layout: // 提交订单
                if (checkInput()) {
                    // Contact payment (2) hides the amount, so only the other modes need one. The
                    // amount is scaled to cents before the zero test: for example "0.00" gives 0
                    // and is refused, while "0.01" gives 1 and passes.
                    if (payType != 2) {
                        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                            ToastUtils.showToastRes(R.string.text_order4);
                            return;
                        }
                        double am = Double.parseDouble(amountEdit.getText().toString()) * 100.0;
                        if (am == 0) {
                            ToastUtils.showToastRes(R.string.text_order7);
                            return;
                        }
                    }
                    // Submission goes on only after the user confirms in this dialog.
                    showCommitDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hands each chosen device to MachineSelectAdapter.removeByDevId when the screen is
        // destroyed.
        if (machines != null) {
            for (int i = 0; i < machines.size(); i++) {
                MachineSelectAdapter.removeByDevId(machines.get(i));
            }
        }
    }

    @Override
    public void onError() {
        // Any failed request only closes the waiting dialog, and the form stays open so it can be
        // sent again.
        closeDialog();
    }

    @Override
    @TargetApi(16)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add cell reacts. Tapping a real image does nothing here, and deleting goes
        // through onImageDelete.
        if ("add_image_tag".equals(imagePaths.get(position))) {
            // 获取有关相机的许可
            RxPermissions.getInstance(this)
                    .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                    .subscribe(OrderCreatePermissionAction.create(this));
        }
    }

    /**
     * With permission the picker opens. Without it, a dialog asks the user to grant the permission
     * in the app settings.
     */
    void onCameraPermission(Boolean aBoolean) {
        if (aBoolean) {
            pickImages();
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission,
                    R.string.text_open_app_permission, null);
        }

    }

    @Override
    public void onSuccess(JSONObject object, int tid, String msg, String tag) {
        closeDialog();
        // tid 0 is success and only the "create_order" tag is handled. A reply without
        // svr_business_id leaves the screen open.
        if (tid == 0) {
            if ("create_order".equals(tag)) {
                if (!object.has("svr_business_id")) {
                    return;
                }
                // A non-zero toId means the screen was opened with a chat target, so it just
                // closes.
                if (toId != 0) {
                    finish();
                } else {
                    // With no members, only the UnreadSession(11) event is posted. With members, a
                    // chat opens using the chat type, target and group type from the reply, and
                    // UnreadSession(17) is posted.
                    if (userIds == null || userIds.length == 0) {
                        EventBus.getDefault().post(new UnreadSession(11));
                    } else {
                        int svr_chat_type = object.optInt("chat_type");
                        // This local toId shadows the field and is passed to the navigator in both
                        // id positions.
                        int toId = object.optInt("to");
                        int gtype = object.optInt("gtype");
                        Navigator.openRecvInfoChatContext(this, toId, svr_chat_type, gtype, toId, null);
                        EventBus.getDefault().post(new UnreadSession(17));
                    }
                    finish();
                }

            }

        } else if (tid == -1) {
            // tid -1 has its own message. Any other tid shows the server's own message text.
            ToastUtils.showToastRes(R.string.text_order_create_temp_nofactory);
        } else {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onAddMember() {
        // Does the same thing as the add-member icon, but skips the genre, temporary-customer and
        // qualification checks.
        Navigator.startAddContractLocal(this, 0, 0, 0, factoryId, members, true, 4);
    }

    @Override
    public void onDeleteMember() {
        // 选中去除
        Navigator.startDeleteContract(this, members, false, true, 4);
    }

    @Override
    public void onImageDelete(int position) {
        // One delete dialog is created lazily and reused. Each call gives it a new confirm
        // listener that carries the tapped position.
        if (deleteDialog == null) {
            deleteDialog = ConfirmDialog.create(this);
        }
        deleteDialog.setMessage(R.string.text_delete_image_confirm)
                .setConfirmListener(OrderCreateItemClickListener.create(this, position));
        deleteDialog.show();
    }

    /**
     * 去除图片
     */
    void removeImage(int pos, View v) {
        // Dismissing is wrapped so a failure here does not stop the image from being removed.
        try {
            deleteDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int imageCount = imagePaths.size();
        // Positions outside the list are ignored, so only the add-cell check and the adapter
        // refresh run.
        if (pos >= 0 && pos < imageCount) {
            try {
                imagePaths.remove(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imageCount = imagePaths.size();
        // Puts the add cell back when deleting from a full list. For example, three photos with no
        // add cell minus one leaves two, and the last is not the tag, so the tag is appended and
        // the list becomes [a, b, add].
        if (imageCount < maxImages
                && !"add_image_tag".equals(imagePaths.get(imageCount - 1))) {
            imagePaths.add("add_image_tag");
        }

        imageAdapter.setImages(imagePaths);

    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        // 改变背景
        lineRadio.setBackgroundResource(R.drawable.bg_edittext_rectangle);
        faceRadio.setBackgroundResource(R.drawable.bg_edittext_rectangle);
        contactRadio.setBackgroundResource(R.drawable.bg_edittext_rectangle);
        switch (checkedId) {
            case R.id.amount_line_btn:
                // A temporary customer may not use line payment. The button is unchecked and
                // greyed out, and payType keeps its previous value.
                if (factoryIsTemp == 1) {
                    ToastUtils.showToastRes(R.string.text_order_customer_no0);
                    lineRadio.setChecked(false);
                    lineRadio.setBackgroundResource(R.drawable.selected_approve_gray);
                    amountLayout.setVisibility(View.VISIBLE);
                } else {
                    payRadioGroup.check(R.id.amount_20_btn);
                    lineRadio.setChecked(true);
                    lineRadio.setBackgroundResource(R.drawable.selected_approve);
                    amountLayout.setVisibility(View.VISIBLE);
                    payType = 0;
                }

                break;
            case R.id.amount_face_btn:
                payRadioGroup.check(R.id.amount_100_btn);
                amountLayout.setVisibility(View.VISIBLE);
                faceRadio.setBackgroundResource(R.drawable.selected_approve);
                lineRadio.setBackgroundResource(R.drawable.bg_edittext_rectangle);
                // For a temporary customer the line button is also unchecked so it never stays
                // checked next to the face mode.
                if (factoryIsTemp == 1) {
                    lineRadio.setChecked(false);
                    lineRadio.setBackgroundResource(R.drawable.bg_edittext_rectangle);
                }
                payType = 1;
                break;
            case R.id.amount_contact_btn:
                payRadioGroup.check(R.id.amount_500_btn);
                payType = 2;
                // Contact payment hides the amount field. submitOrder then sends 0 as the amount,
                // whatever is typed.
                amountLayout.setVisibility(View.GONE);
                contactRadio.setBackgroundResource(R.drawable.selected_approve);
                lineRadio.setBackgroundResource(R.drawable.bg_edittext_rectangle);
                if (factoryIsTemp == 1) {
                    lineRadio.setChecked(false);
                    lineRadio.setBackgroundResource(R.drawable.bg_edittext_rectangle);
                }
                break;
            default:
                // Any other checked id clears the group. payType is left as it was.
                payRadioGroup.clearCheck();
                break;
        }
    }

    /**
     * count is the number of uploads started. Each reply with data counts toward it, even when no
     * "key" could be read. For example, with three images the third reply makes uploadedCount 3,
     * which equals count, so message 2 is sent.
     */
    void onImageUploaded(int count, String key, ResponseInfo info, JSONObject data) {
        if (data != null) {
            String imageKey = null;
            try {
                imageKey = data.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (imageKey != null) {
                uploadedKeys.add(imageKey);
            }
            uploadedCount++;
            if (uploadedCount == count) {
                messageHandler.obtainMessage(2, null).sendToTarget();
            }
        } else {
            // A reply without data stops the wait dialog. The count for this batch then never
            // reaches the total, so no message 2 is sent for it.
            ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
            closeDialog();
        }
    }


    /**
     * 日期选择    跳转到选择日期的对话框
     */
    private void showDatePicker() {
        if (dateDialog == null) {
            dateDialog = ConfirmDialog.create(this);
        }
        // The picker starts at today every time it opens, not at the last choice.
        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        day = DateUtils.getCurrentDay();
        View content = View.inflate(this, R.layout.dialog_prints_date_picker, null);
        DatePicker datePicker = (DatePicker) content.findViewById(R.id.datePicker1);
        datePicker.setCalendarViewShown(false);
        // Subtracting 100 ms keeps today selectable while earlier days are blocked.
        datePicker.setMinDate(new Date().getTime() - 100);
        int monthOfYear = month;
        int dayOfMonth = day;
        datePicker.init(year, monthOfYear, dayOfMonth, OrderCreateDateChangeListener.create(this));
        dateDialog.setCustomView(content, this);
        // Confirming goes to onDatePicked, which closes this dialog and opens the time picker.
        dateDialog.setTitle(R.string.text_choose_booking_date).setConfirmListener(OrderCreateSecondClickListener.create(this));
        dateDialog.show();
    }

    /**
     * 日期确定后选择时间
     */
    final void onDatePicked(View v) {
        try {
            dateDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showTimePicker();
    }

    /**
     * 确认提交：没有图片直接提交，否则先上传图片
     */
    final void onCommitConfirmed(View v) {
        try {
            commitDialog.dismiss();
            // The list counts as empty when it is null or holds only the add cell. In that case
            // the order is sent with whatever uploadedKeys holds.
            boolean noImages = imagePaths == null
                    || (imagePaths.size() == 1 && "add_image_tag".equals(imagePaths.get(0)));
            if (noImages) {
                submitOrder();
            } else {
                uploadImages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 时间选择
     */
    private void showTimePicker() {
        if (timeDialog == null) {
            timeDialog = ConfirmDialog.create(this);
        }
        // Like the date, the time picker starts at the current time on every opening, in 24-hour
        // mode.
        hour = DateUtils.getCurrentHour();
        minute = DateUtils.getCurrentMinute();
        View content = View.inflate(this, R.layout.dialog_prints_time_picker, null);
        TimePicker timePicker = (TimePicker) content.findViewById(R.id.timePicker1);

        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setOnTimeChangedListener(OrderCreateTimeChangeListener.create(this, timePicker));
        timeDialog.setCustomView(content, this);
        timeDialog.setTitle(R.string.text_choose_booking_time).setConfirmListener(OrderCreateThirdClickListener.create(this));
        timeDialog.show();
    }

    /**
     * 时间选中
     */
    void onDateConfirmed(View v) {
        try {
            timeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Seconds are not given to the calendar, so the text always ends in ":00". Locale.US keeps
        // the digits ASCII. submitOrder later reads this button text as the booking time.
        GregorianCalendar calendar = new GregorianCalendar(year, month, day, hour, minute);
        String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
        timeButton.setText(timeText);

    }

    void onAmountFocusChanged(View v, boolean hasFocus) {
        // When the field loses focus, the typed number is rewritten through the text_mall_money1
        // format string. This is skipped while no mode is chosen or under contact payment.
        if (!hasFocus && !TextUtils.isEmpty(amountEdit.getText().toString())) {
            if (payType >= 0 && payType != 2) {
                amountEdit.setText(getString(R.string.text_mall_money1,
                        Double.parseDouble(amountEdit.getText().toString())));
            }
        }
    }


    /**
     * Stores the date picker's values, with months counted from zero.
     */
    void setDate(DatePicker datePicker, int year, int monthOfYear,
                         int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
    }

    /**
     * When the chosen day is today, an earlier hour or minute is not stored. The picker is moved
     * forward to the current value instead. For example, at 14:30, picking 13 moves the hour to
     * 14, picking 14:10 moves the minute to 30, and picking 14:45 is stored. Any other day accepts
     * every time.
     */
    void setTime(TimePicker timePicker, TimePicker timePicker2, int hour, int min) {
        // 时间条件限制
        if (year == DateUtils.getCurrentYear() && month == DateUtils.getCurrentMonth()
                && day == DateUtils.getCurrentDay()) {
            if (hour < DateUtils.getCurrentHour()) {
                timePicker.setCurrentHour(DateUtils.getCurrentHour());
            } else if (hour == DateUtils.getCurrentHour()) {
                if (min < DateUtils.getCurrentMinute()) {
                    timePicker.setCurrentMinute(DateUtils.getCurrentMinute());
                } else {
                    this.hour = hour;
                    this.minute = min;
                }
            } else {
                this.hour = hour;
                this.minute = min;
            }
        } else {
            this.hour = hour;
            this.minute = min;
        }

    }

    private void pickImages() {
        // Asks only for the slots left. For example, [a, add] gives 3 - (2 - 1) = 2. Without a
        // trailing add cell the list is full and the add cell cannot be tapped.
        int imageCount = maxImages;
        if (imagePaths.size() > 0
                && "add_image_tag".equals(imagePaths.get(imagePaths.size() - 1))) {
            imageCount = maxImages - (imagePaths.size() - 1);
        }
        ImagePicker.pickImages(this, imageCount, 1);
    }

    final void submitOrder() {

        // An empty button text leaves the booking time as an empty string.
        String time = "";
        if (!TextUtils.isEmpty(timeButton.getText().toString())) {
            time = timeButton.getText().toString();
        }
        if (machines == null) {
            devIds = null;
        } else {
            devIds = new int[machines.size()];
            for (int i = 0; i < machines.size(); i++) {
                devIds[i] = machines.get(i).getDevid();
            }
        }
        if (members.size() <= 0) {
            userIds = null;
        } else {
            userIds = new int[members.size()];
            for (int i = 0; i < members.size(); i++) {
                userIds[i] = members.get(i).getUid();
            }
        }
        Double money = Double.valueOf(0);
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            money = Double.valueOf(0);
        } else {
            // The amount goes in cents. For example, "12.5" times 100 through
            // DecimalUtils.multiply2 gives 1250.0. An empty field sends 0.
            money = Double.valueOf(DecimalUtils.multiply2(
                    Double.parseDouble(amountEdit.getText().toString()), 100.0));
        }
        if (servicerId <= 0) {
            // Without a servicer id from the intent, the current user's company id from the local
            // database is used.
            servicerId = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getCompanyid();
        }

        showDialog(getString(R.string.text_dialog_waiting), false);
        // The two calls differ only in the amount, which is forced to 0 for contact payment.
        if (payType == 2) {
            ServerRequests.sendOrderRequest(this, genre, chatType, toId, groupType, factoryIsTemp,
                    factoryId, servicerId, serviceType, descriptionEdit.getText().toString().trim(),
                    payType, Double.valueOf(0), time, devIds, userIds, uploadedKeys, this,
                    "create_order");
        } else {
            ServerRequests.sendOrderRequest(this, genre, chatType, toId, groupType, factoryIsTemp,
                    factoryId, servicerId, serviceType, descriptionEdit.getText().toString().trim(),
                    payType, money, time, devIds, userIds, uploadedKeys, this,
                    "create_order");
        }

    }

    private void showCommitDialog() {
        // One commit dialog is created lazily and reused. Its confirm listener leads to
        // onCommitConfirmed.
        if (commitDialog == null) {
            commitDialog = ConfirmDialog.create(this);
        }
        commitDialog.setMessage(R.string.text_dialog_commit)
                .setConfirmListener(OrderCreateClickListener.create(this));
        commitDialog.show();
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        showDialog(getString(R.string.text_uploading_image), false);
        // Cleared so a second attempt does not send keys left over from an earlier upload.
        uploadedKeys.clear();
        // 先压缩图片
        List<String> uploadImages = new ArrayList<>();
        for (String path : imagePaths) {
            if (!"add_image_tag".equals(path)) {
                // Each image is compressed into a new timestamped file in the image directory, and
                // that file is uploaded instead of the original.
                String targetPath = FileUtils.getImageDir().getAbsolutePath() + File.separator
                        + "trouble_" + System.currentTimeMillis() + ".jpg";
                BitmapUtils2.compressImage(this, path, targetPath);
                uploadImages.add(targetPath);
                // 限制上传图片数量
                if (uploadImages.size() > maxImages) {
                    uploadImages.remove(maxImages);
                }

            }
        }
        int imageCount = uploadImages.size();
        // Reset before any upload starts so the comparison in onImageUploaded counts only this
        // batch. Each callback gets the total number of uploads.
        uploadedCount = 0;
        for (int i = 0; i < imageCount; i++) {
            String path = uploadImages.get(i);
            UploadManager.getInstance().upload(path, 1,
                    ImageUploadCallback.create(this, imageCount));
        }
    }

}
