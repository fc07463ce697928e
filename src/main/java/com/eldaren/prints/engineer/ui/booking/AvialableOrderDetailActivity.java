package com.eldaren.prints.engineer.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.booking.BookingOrderDetailModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of a booking task shown as three steps: checking the contact, building the order and
 * appointing engineers. Which steps show as done is worked out again from each server reply.
 */
public class AvialableOrderDetailActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    private ScrollView scrollView;
    private TextView companyNameTv;
    private TextView companyAddressTv;
    private TextView serviceTypeTv;
    private TextView serviceTimeTv;
    private TextView serviceAmPmTv;
    private TextView serviceDateTv;
    private TextView machineTv;
    private TextView remarkTv;
    private TextView payTipTv;
    private Button checkContactBtn;
    private TextView checkContactCompleteTv;
    private TextView checkContactTipTv;
    private RelativeLayout checkContactCompleteLayout;
    private Button buildOrderBtn;
    private TextView buildOrderCompleteTv;
    private TextView buildOrderTipTv;
    private RelativeLayout buildOrderCompleteLayout;
    private View applicantCard;
    private View amountCard;
    private Button appointEngineerBtn;
    private TextView appointEngineerCompleteTv;
    private TextView appointEngineerTipTv;
    private LinearLayout appointEngineerCompleteLayout;

    /**
     * Posting defers the scroll to a later message, after the current one has finished changing
     * the content, so fullScroll can reach the new bottom.
     */
    public static void postScrollToBottom(ScrollView scrollView) {
        new Handler().post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    private BookingOrderDetailModel orderDetail;
    private List<UserModel> engineerList;
    private int taskId;
    /**
     * Set when a step screen started from here returns RESULT_OK. onResume then scrolls to the
     * bottom.
     */
    private boolean needRefresh = false;
    private ImageView payTipIv;

    private void initViews() {
        setPrintsTitle(R.string.text_working_serve_title);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        companyNameTv = (TextView) findViewById(R.id.company_name_tv);
        companyAddressTv = (TextView) findViewById(R.id.company_address_tv);
        serviceTypeTv = (TextView) findViewById(R.id.service_type_tv);
        serviceTimeTv = (TextView) findViewById(R.id.service_time_tv);
        serviceAmPmTv = (TextView) findViewById(R.id.service_ampm_tv);
        serviceDateTv = (TextView) findViewById(R.id.service_date_tv);
        machineTv = (TextView) findViewById(R.id.machine_tv);
        remarkTv = (TextView) findViewById(R.id.remark_tv);

        checkContactBtn = (Button) findViewById(R.id.check_contact_btn);
        checkContactCompleteTv = (TextView) findViewById(R.id.check_contact_complete_tv);
        checkContactTipTv = (TextView) findViewById(R.id.check_contact_tip_tv);
        checkContactCompleteLayout = (RelativeLayout) findViewById(R.id.check_contact_complete_layout);

        buildOrderBtn = (Button) findViewById(R.id.build_order_btn);
        buildOrderCompleteTv = (TextView) findViewById(R.id.build_order_complete_tv);
        buildOrderTipTv = (TextView) findViewById(R.id.build_order_tip_tv);
        buildOrderCompleteLayout = (RelativeLayout) findViewById(R.id.build_order_complete_layout);

        appointEngineerBtn = (Button) findViewById(R.id.appoint_engineer_btn);
        appointEngineerCompleteTv = (TextView) findViewById(R.id.appoint_engineer_complete_tv);
        appointEngineerTipTv = (TextView) findViewById(R.id.appoint_engineer_tip_tv);
        appointEngineerCompleteLayout = (LinearLayout) findViewById(R.id.appoint_engineer_complete_layout);

        payTipTv = (TextView) findViewById(R.id.pay_tip_tv);
        payTipIv = (ImageView) findViewById(R.id.pay_tip_iv);

        findViewById(R.id.back_iv).setOnClickListener(this);
        checkContactBtn.setOnClickListener(this);
        buildOrderBtn.setOnClickListener(this);
        appointEngineerBtn.setOnClickListener(this);

        requestOrderDetail();
    }

    private void requestOrderDetail() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryResTaskDetail(this, taskId, this, "request_get_order_detail");
    }

    /**
     * Maps server state to steps. A blank look name leaves all steps pending. With dis_uid 0 only
     * the contact step is done and building is enabled. A non-empty engineer list marks all three
     * steps done. Otherwise the order is built, and appointing is enabled only when is_pay_ok is
     * 1.
     */
    private void bindOrderDetail() {

        companyNameTv.setText(orderDetail.getFac_name());
        companyAddressTv.setText(orderDetail.getFac_addr());
        serviceTypeTv.setText(orderDetail.getSvr_type_name());
        serviceTimeTv.setText(orderDetail.getRes_time());
        serviceAmPmTv.setText(orderDetail.getRes_ampm());
        serviceDateTv.setText(orderDetail.getRes_date());

        if (TextUtils.isEmpty(orderDetail.getDev_object())) {
            findViewById(R.id.machine_title_tv).setVisibility(View.GONE);
            machineTv.setVisibility(View.GONE);

        } else {
            findViewById(R.id.machine_title_tv).setVisibility(View.VISIBLE);
            machineTv.setVisibility(View.VISIBLE);
            machineTv.setText(orderDetail.getDev_object());
        }
        remarkTv.setText(orderDetail.getFac_remark());

        // getLook_name must not be null, because trim() is called on it directly.
        if (!TextUtils.isEmpty(orderDetail.getLook_name().trim())) {
            if (orderDetail.getDis_uid() == 0) {
                showContactChecked();

                buildOrderBtn.setEnabled(true);
                // 0xffffffff is opaque white, the text colour used for an enabled step button.
                buildOrderBtn.setTextColor(0xffffffff);
            } else {

                // A null or empty engineer list both fall through to the payment state.
                if (orderDetail.getEngineer_list() != null && orderDetail.getEngineer_list().size() != 0) {
                    engineerList = orderDetail.getEngineer_list();

                    showContactChecked();
                    showBuildOrderState();
                    showAppointedEngineers();

                } else {

                    if (orderDetail.getIs_pay_ok() == 1) {
                        payTipTv.setText(R.string.text_build_order_pay_success);
                        appointEngineerBtn.setEnabled(true);
                        appointEngineerBtn.setTextColor(0xFFFFFFFF);
                    } else {
                        payTipTv.setText(R.string.text_build_order_pay_failed);
                    }
                    showContactChecked();
                    // Call order matters here. showContactChecked hides the pay tip and
                    // showBuildOrderState shows it again, so the last call decides whether it is
                    // visible.
                    showBuildOrderState();
                }
            }
        }
    }

    public View createEngineerCard(UserModel engineer, boolean isLast) {
        View root = View.inflate(this, R.layout.view_order_appoint_card_item, null);
        ImageView contactIconIv = (ImageView) root
                .findViewById(R.id.contact_icon_iv);
        TextView contactNameTv = (TextView) root
                .findViewById(R.id.contact_name_tv);

        TextView contactLevelTv = (TextView) root
                .findViewById(R.id.contact_level_tv);

        ImageLoader.getInstance().loadAvatar(engineer.getAv(), contactIconIv,
                R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        contactNameTv.setText(engineer.getName());

        contactLevelTv.setText(engineer.getLevelname());

        if (isLast) {
            root.findViewById(R.id.div_iv).setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * Marks the contact step done and adds the applicant card under it. It also hides the pay tip.
     */
    public void showContactChecked() {

        checkContactBtn.setVisibility(View.INVISIBLE);
        checkContactCompleteTv.setVisibility(View.VISIBLE);
        checkContactCompleteTv.setText(getString(R.string.text_order_trace_check_contact, orderDetail.getLook_name()));
        checkContactTipTv.setVisibility(View.INVISIBLE);
        // The previous card is removed first, as the detail is bound again on every reload.
        checkContactCompleteLayout.removeView(applicantCard);
        applicantCard = createApplicantCard();
        checkContactCompleteLayout.addView(applicantCard);

        payTipTv.setVisibility(View.GONE);
        payTipIv.setVisibility(View.GONE);
    }

    public void showBuildOrderState() {
        buildOrderBtn.setVisibility(View.INVISIBLE);
        buildOrderCompleteTv.setVisibility(View.VISIBLE);
        buildOrderCompleteTv.setText(getString(R.string.text_order_trace_build_order, orderDetail.getDis_name()));
        buildOrderTipTv.setVisibility(View.INVISIBLE);
        buildOrderCompleteLayout.removeView(amountCard);
        amountCard = createAmountCard();
        buildOrderCompleteLayout.addView(amountCard);

        payTipTv.setVisibility(View.VISIBLE);
        payTipIv.setVisibility(View.VISIBLE);
    }

    /**
     * Clears old cards first, so binding again does not duplicate engineers. The pay tip is hidden
     * once engineers are appointed.
     */
    public void showAppointedEngineers() {
        appointEngineerBtn.setVisibility(View.INVISIBLE);
        appointEngineerCompleteTv.setVisibility(View.VISIBLE);
        appointEngineerTipTv.setVisibility(View.INVISIBLE);
        appointEngineerCompleteLayout.removeAllViews();
        for (int i = 0; i < engineerList.size(); i++) {
            // Only the last card hides its divider. With 3 engineers, only index 2 has isLast
            // true.
            appointEngineerCompleteLayout.addView(createEngineerCard(engineerList.get(i), i == engineerList.size() - 1));
        }

        payTipTv.setVisibility(View.GONE);
        payTipIv.setVisibility(View.GONE);
    }

    public View createApplicantCard() {
        View root = View.inflate(this, R.layout.view_order_applicant_card,
                null);
        ImageView applicantAvatarIv = (ImageView) root
                .findViewById(R.id.applicant_avatar_iv);
        TextView applicantNameTv = (TextView) root
                .findViewById(R.id.applicant_name_tv);
        TextView applicantLevelTv = (TextView) root
                .findViewById(R.id.applicant_level_tv);

        root.findViewById(R.id.applicant_phone_btn).setOnClickListener(this);
        root.findViewById(R.id.applicant_msg_btn).setOnClickListener(this);

        ImageLoader.getInstance().loadAvatar(orderDetail.getApp_av(), applicantAvatarIv, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);

        applicantNameTv.setText(orderDetail.getApp_name());
        applicantLevelTv.setText(orderDetail.getApp_level());

        return root;
    }

    public View createAmountCard() {
        View root = View.inflate(this, R.layout.view_order_amount_card, null);
        TextView amountTv = (TextView) root
                .findViewById(R.id.order_amount_tv);
        TextView remarkInfoTv = (TextView) root
                .findViewById(R.id.remark_info_tv);

        // getPrepay must parse as a float; a null or non-numeric value throws here.
        amountTv.setText(getString(R.string.text_mall_money, Float.parseFloat(orderDetail.getPrepay())));
        remarkInfoTv.setText(orderDetail.getSer_remark());

        return root;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            needRefresh = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_contact_btn:
                // The reply comes back to onSuccess under this tag, where both 0 and -1 mark the
                // step done.
                ServerRequests.queryResourceById(this, orderDetail.getRes_task_id(), this, "request_send_has_read_contact_msg");
                break;
            case R.id.build_order_btn:
                Intent intent = new Intent(this, BuildBookingOrderActivity.class);
                intent.putExtra("extra_is_contract", orderDetail.getIs_contract());
                intent.putExtra("extra_res_id", orderDetail.getRes_task_id());
                // Both step screens use request code 0, and onActivityResult looks only at
                // resultCode.
                startActivityForResult(intent, 0);
                break;
            case R.id.appoint_engineer_btn:

                Intent intent2 = new Intent(this, BookingChooseEngineerActivity.class);
                intent2.putExtra("extra_res_id", orderDetail.getRes_task_id());
                startActivityForResult(intent2, 0);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.applicant_msg_btn:
                Navigator.openRecvInfoChatHalf(this, orderDetail.getApp_uid(), 0, 0, 0, null);
                break;
            case R.id.applicant_phone_btn:
                PhoneUtils.callPhone(this, orderDetail.getApp_name(), orderDetail.getApp_phone());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_order_detail);

        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing task id.
            taskId = intent.getIntExtra("extra_task_id", -1);
        }
        if (taskId == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }

        initViews();
    }

    @Override
    public void onError() {
        closeDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so changes made in a step screen show when it returns.
        requestOrderDetail();

        if (needRefresh) {
            needRefresh = false;
            postScrollToBottom(scrollView);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int retNum, String retMsg, String tag) {
        closeDialog();
        if (retNum == 0) {
            if ("request_get_order_detail".equals(tag)) {

                try {
                    if (jsonObject.has("res_task_details")) {
                        String editProductStr = jsonObject.get("res_task_details").toString();
                        Gson gson = new Gson();
                        // A null parse result leaves the screen as it is.
                        orderDetail = gson.fromJson(editProductStr,
                                new BookingOrderDetailTypeToken(this)
                                        .getType());
                        if (orderDetail != null) {
                            bindOrderDetail();
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException from get is only logged, and the screen keeps its previous
                    // state.
                    e.printStackTrace();
                }
            } else if ("request_send_has_read_contact_msg".equals(tag)) {
                showContactChecked();
                requestOrderDetail();
            }
        } else {
            if ("request_send_has_read_contact_msg".equals(tag)) {
                switch (retNum) {
                    // For the contact-read request, -1 is handled like success: the step is shown
                    // done and the detail is reloaded.
                    case -1:
                        showContactChecked();
                        requestOrderDetail();
                        break;
                    default:
                        ToastUtils.showToastRes(R.string.text_invite_send_failed_db_error);
                        break;
                }
            }
        }
    }
}
