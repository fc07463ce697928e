/*
 * Shows one service order as stacked sections: basic info, quotation, prepayment, assignment,
 * progress list, report, settlement and a deleted notice. The order id comes from the "key_id"
 * intent extra, and loadOrder asks ServerRequests for the order with a callback bound to this
 * activity. The model fields such as basicInfo, quotations, preInfo, assignInfo, processList,
 * reportInfo, settleInfo and deleteReason are read by the bind methods, which show or hide each
 * section. Child screens started with request code 111 cause a full reload when they return.
 * Status changes go through a confirm dialog and updateOrderStatus, and finish posts
 * UnreadSession(15) when the order changed.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter3.OrderAssignAdapter;
import com.eldaren.prints.engineer.adapter3.OrderProcessAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_order.OrderDeleteReason;
import com.eldaren.prints.engineer.models.create_order.OrderInfoAssign;
import com.eldaren.prints.engineer.models.create_order.OrderInfoAssign.EngineerListBean;
import com.eldaren.prints.engineer.models.create_order.OrderInfoBasic;
import com.eldaren.prints.engineer.models.create_order.OrderInfoBasic.ObjectListBean;
import com.eldaren.prints.engineer.models.create_order.OrderInfoPre;
import com.eldaren.prints.engineer.models.create_order.OrderInfoProcess;
import com.eldaren.prints.engineer.models.create_order.OrderInfoQuotations;
import com.eldaren.prints.engineer.models.create_order.OrderInfoReport;
import com.eldaren.prints.engineer.models.create_order.OrderInfoSettle;
import com.eldaren.prints.engineer.models.create_order.OrderInfoSettle.PayModeListBean;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单，信息
 */
public class OrderInfoActivity extends BaseActivity {
    /**
     * Fully qualified class name of this activity, exposed as a constant.
     */
    public static final String className = OrderInfoActivity.class.getName();
    private View root11;
    private TextView title11;
    private TextView ctime11;
    private TextView comePay1;
    private View bodyViewGroup11;
    private TextView orderPay1;
    private TextView orderMoney1;
    private View root2;
    private View bodyViewGroup2;
    private TextView title2;
    private TextView ctime2;
    private TextView orderPay2;
    private TextView orderMoney2;
    private TextView moneyAll;
    private TextView orderPayB;
    private TextView orderAbout2;
    private View bodyVg3;
    private ListView workList;
    private View root5;
    private TextView title5;
    private TextView comePay;
    private TextView tvReason;
    private View root7;
    private TextView orderNum1;
    /**
     * Id of the order shown, read from the "key_id" extra; 0 means the extra was missing, and
     * every request and child screen uses it.
     */
    int orderId;
    /**
     * Status compared against basicInfo's current status in finish to decide whether an update
     * event is posted.
     */
    int initialStatus;
    private View root1;
    private TextView title1;
    private TextView ctime1;
    private TextView type1;
    private TextView orderCname1;
    private TextView orderCaddr1;
    private TextView orderTime1;
    private TextView orderAbout1;
    private ListView deviceList;
    /**
     * Fixed three image slots; bindBasicSection shows at most this many order pictures.
     */
    private ImageView[] workImages = new ImageView[3];
    private View root3;
    private TextView minTitle3;
    private TextView comeChoose;
    private TextView title3;
    private TextView name6;
    boolean initialized = true;
    /**
     * When true, finish posts the update event even if the status is unchanged.
     */
    boolean modified = false;
    OrderDeleteReason deleteReason;
    private TextView ctime5;
    /**
     * Set in bindAssignSection to the first engineer whose is_own is 1.
     */
    EngineerListBean ownEngineer;
    private TextView title6;
    OrderInfoQuotations quotations;
    private TextView ctime3;
    private TextView about5;
    private TextView money61;
    private TextView money62;
    private TextView money63;
    private ListView payList;
    private TextView money64;
    private TextView time5;
    private TextView time5s;
    private View root6;
    private ListView personList;
    private TextView ctime6;
    Button sendStatus0;
    Button sendStatus1;
    Button sendStatus2;
    Button sendStatus3;
    private View vgBody6;
    OrderInfoAssign assignInfo;
    private OrderProcessAdapter processAdapter;
    List<OrderInfoProcess> processList;
    OrderInfoSettle settleInfo;
    OrderAssignAdapter assignAdapter;
    List<EngineerListBean> engineerList;
    OrderInfoReport reportInfo;
    OrderInfoPre preInfo;
    OrderInfoBasic basicInfo;
    private View vg5s;
    private View vg5;

    /**
     * A null intent or a zero id only shows a toast; the activity keeps running and loadOrder
     * still runs with whatever orderId then holds.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            showExtraError();
        } else {
            orderId = intent.getIntExtra("key_id", 0);
            if (orderId == 0) {
                showExtraError();
            }
        }
    }

    /**
     * The type argument is the report's is_post value captured in bindReportSection. Status 8 is
     * checked first, so an order in status 8 always gets the text_order_delete_toast message.
     * Otherwise type 0 gets a toast, and any other value opens settlement with request code 112,
     * whose result is handled in onActivityResult.
     */
    final void onSettlementClick(int type, View view) {
        if (basicInfo != null && basicInfo.getStatus() == 8) {
            ToastUtils.showToast(getString(R.string.text_order_delete_toast));
        } else if (type == 0) {
            ToastUtils.showToastRes(R.string.text_order_toast_no);
        } else {
            Intent intent = new Intent(this, OrderSettlementActivity.class);
            intent.putExtra("key_id", orderId);
            startActivityForResult(intent, 112);
        }
    }

    /**
     * Request code 111 makes onActivityResult reload the whole order when the estimate screen
     * closes.
     */
    void onEstimateClick(View view) {
        Intent intent = new Intent(this, OrderEstimatedAmountActivity.class);
        intent.putExtra("key_id", orderId);
        startActivityForResult(intent, 111);
    }

    /**
     * Status 8 and status 7 block the more screen with different toasts; a null basicInfo lets the
     * screen open.
     */
    void onMoreClick(View view) {
        if (basicInfo != null) {
            if (basicInfo.getStatus() == 8) {
                ToastUtils.showToast(getString(R.string.text_order_delete_toast));
                return;
            } else if (basicInfo.getStatus() == 7) {
                ToastUtils.showToast(getString(R.string.text_order_pay_toast));
                return;
            }
        }
        Intent intent = new Intent(this, OrderMoreActivity.class);
        intent.putExtra("key_id", orderId);
        startActivityForResult(intent, 111);
    }

    /**
     * Sends the status picked in showUpdateDialog to the server, then closes the dialog; this is
     * used for any status, not only deletion.
     */
    void onDeleteConfirmed(int status, ConfirmDialog dialog, View view) {
        updateOrderStatus(status);
        dialog.dismiss();
    }

    /**
     * Copies the picture list into an array for the viewer, which opens at the tapped slot; for
     * example, tapping the second slot passes index 1.
     */
    void onImageClick(List<String> images, int index, View view) {
        final String[] viewImages = new String[images.size()];

        for (int i = 0; i < images.size(); i++) {
            viewImages[i] = images.get(i);
        }

        Navigator.startViewImageArray(OrderInfoActivity.this, OrderInfoActivity.this.getResources().getString(R.string.text_view_image), viewImages, index, true);
    }

    void onBackClick(View view) {
        finish();
    }

    @Subscribe
    public void onEventMainThread(UnreadSession data) {

    }

    /**
     * Reads the id from the new intent and reloads. Without setIntent, getIntent still returns the
     * first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
        loadOrder();
    }

    /**
     * canEdit is the basic info's is_power value captured when the assign section was bound.
     * Status 7 returns without a message and status 8 shows the delete toast. Status 3 adds
     * "key_first" so the chooser knows this is the first assignment. The chooser returns with
     * request code 111, which triggers a reload.
     */
    final void onChoosePersonClick(int canEdit, View view) {
        if (basicInfo != null) {
            if (basicInfo.getStatus() == 7) {
                return;
            } else if (basicInfo.getStatus() == 8) {
                ToastUtils.showToast(getString(R.string.text_order_delete_toast));
                return;
            }
        }
        if (canEdit == 1) {
            Intent intent = new Intent(this, ChoosePersonActivity.class);
            intent.putExtra("key_id", orderId);
            intent.putExtra("key_type", 0);
            if (basicInfo.getStatus() == 3) {
                intent.putExtra("key_first", true);
            }
            startActivityForResult(intent, 111);
        } else {
            ToastUtils.showToastRes(R.string.text_order_no_choose_toast);
        }
    }

    /**
     * Renders the whole page for an order in the deleted state, and does nothing unless
     * deleteReason is set. Each present model gets its section bound and each absent one is
     * hidden. The settlement section is not bound here.
     */
    final void showDeletedSection() {
        if (deleteReason != null) {
            bindBasicSection();

            if (quotations != null) {
                bindQuotationSection();
            } else {
                root11.setVisibility(View.GONE);
            }
            if (preInfo != null) {
                bindPreSection();
            } else {
                root2.setVisibility(View.GONE);
            }
            // With no assignment, whether the assign section still shows depends on pay mode. Pay
            // mode 1 or 2 needs a quotation, and other modes need prepayment info.
            if (assignInfo != null) {
                bindAssignSection();
            } else {
                if (basicInfo.getPay_mode() == 2 || basicInfo.getPay_mode() == 1) {
                    if (quotations != null) {
                        bindAssignSection();
                    } else {
                        root3.setVisibility(View.GONE);
                    }
                } else {
                    if (preInfo != null) {
                        bindAssignSection();
                    } else {
                        root3.setVisibility(View.GONE);
                    }
                }
            }
            if (processList != null) {
                bindProcessList();
            } else {
                workList.setVisibility(View.GONE);
            }
            if (reportInfo != null) {
                bindReportSection();
            } else {
                root5.setVisibility(View.GONE);
            }
            //删除
            root7.setVisibility(View.VISIBLE);
            title7.setText(getString(R.string.text_title1ss, deleteReason.getCname(), deleteReason.getName()));
            ctime7.setText(deleteReason.getTime());
            tvReason.setText(deleteReason.getCancle_reason());
            customWorkSendStatusLayout.setVisibility(View.GONE);
            findView(R.id.delete_tv).setVisibility(View.VISIBLE);
        }
    }

    private TextView title7;
    private TextView ctime7;

    View customWorkSendStatusLayout;
    private TextView refuseCustomWorkBtn;

    /**
     * cash is in hundredths; for example, 12345 becomes 123.45 before StringFormatter formats it
     * and the text_cc_cash_format resource wraps it.
     */
    public String formatCash(long cash) {
        return getString(R.string.text_cc_cash_format, StringFormatter.formatMoney(((double) cash) / 100));
    }

    /**
     * Views are bound in initView before loadOrder, because the load callback binds sections that
     * use those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        loadOrder();

    }

    /**
     * Code 111 reloads regardless of resultCode. Code 112 reloads only the basic info, and only
     * when the settlement screen also returned 112, without showing the loading dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            loadOrder();
        } else if (requestCode == 112 && resultCode == 112) {
            ServerRequests.queryServiceBusinessAlt(this, orderId, new OrderInfoBasicLoadCallback(this), "");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * handleIntent runs before setContentView; this is safe here only because it shows toasts and
     * touches no views.
     */
    protected void initView() {
        handleIntent(this.getIntent());

        this.setContentView(R.layout.activity_order_info);
        initTitle(R.string.text_order_info_title);

        setNextButton_Image(R.drawable.icon_work_more_selector, this::onMoreClick);

        bindViews();
    }

    /**
     * Looks up every section view once; the bind methods assume these fields are set.
     */
    private void bindViews() {
        root1 = findView(R.id.root1);
        title1 = (TextView) findView(R.id.title1);
        ctime1 = (TextView) findView(R.id.ctime1);
        type1 = (TextView) findView(R.id.type1);
        orderNum1 = (TextView) findView(R.id.order_num1);
        orderCname1 = (TextView) findView(R.id.order_cname1);
        orderCaddr1 = (TextView) findView(R.id.order_caddr1);
        orderTime1 = (TextView) findView(R.id.order_time1);
        orderAbout1 = (TextView) findView(R.id.order_about1);
        deviceList = (ListView) findView(R.id.order_device_lv1);
        workImages[0] = (ImageView) findView(R.id.work_iv1);
        workImages[1] = (ImageView) findView(R.id.work_iv2);
        workImages[2] = (ImageView) findView(R.id.work_iv3);
        root11 = findView(R.id.root11);
        title11 = (TextView) findView(R.id.title11);
        ctime11 = (TextView) findView(R.id.ctime11);
        comePay1 = (TextView) findView(R.id.come_pay_1);
        bodyViewGroup11 = findView(R.id.body_view_group11);
        orderPay1 = (TextView) findView(R.id.order_pay1);
        orderMoney1 = (TextView) findView(R.id.order_money1);
        root2 = findView(R.id.root2);
        bodyViewGroup2 = findView(R.id.body_view_group2);
        title2 = (TextView) findView(R.id.title2);
        ctime2 = (TextView) findView(R.id.ctime2);
        orderPay2 = (TextView) findView(R.id.order_pay2);
        orderMoney2 = (TextView) findView(R.id.order_money2);
        moneyAll = (TextView) findView(R.id.money_all);
        orderPayB = (TextView) findView(R.id.order_pay_b);
        orderAbout2 = (TextView) findView(R.id.order_about2);
        title3 = (TextView) findView(R.id.title3);
        comeChoose = (TextView) findView(R.id.come_choose);
        minTitle3 = (TextView) findView(R.id.min_title3);
        ctime3 = (TextView) findView(R.id.ctime3);
        personList = (ListView) findView(R.id.order_person_lv);
        root3 = findView(R.id.root3);
        bodyVg3 = findView(R.id.body_vg3);
        workList = (ListView) findView(R.id.order_work_lv);
        root5 = findView(R.id.root5);
        title5 = (TextView) findView(R.id.title5);
        comePay = (TextView) findView(R.id.come_pay);
        ctime5 = (TextView) findView(R.id.ctime5);
        vg5 = findView(R.id.vg5);
        about5 = (TextView) findView(R.id.about5);
        time5 = (TextView) findView(R.id.time5);
        vg5s = findView(R.id.vg5_s);
        time5s = (TextView) findView(R.id.time5_s);
        root6 = findView(R.id.root6);
        ctime6 = (TextView) findView(R.id.ctime6);
        name6 = (TextView) findView(R.id.name6);
        money61 = (TextView) findView(R.id.money6_1);
        money62 = (TextView) findView(R.id.money6_2);
        money63 = (TextView) findView(R.id.money6_3);
        money64 = (TextView) findView(R.id.money6_4);
        payList = (ListView) findView(R.id.lv6);
        vgBody6 = findView(R.id.vg_body6);
        title6 = (TextView) findView(R.id.title6);
        sendStatus0 = (Button) findView(R.id.send_status_0);
        sendStatus1 = (Button) findView(R.id.send_status_1);
        sendStatus2 = (Button) findView(R.id.send_status_2);
        sendStatus3 = (Button) findView(R.id.send_status_3);
        customWorkSendStatusLayout = findView(R.id.custom_work_send_status_layout);
        refuseCustomWorkBtn = (TextView) findView(R.id.refuse_custom_work_btn);
        title7 = (TextView) findView(R.id.title7);
        ctime7 = (TextView) findView(R.id.ctime7);
        tvReason = (TextView) findView(R.id.tv_reason);
        root7 = findView(R.id.root7);
    }

    /**
     * Notifies other screens only when a basic info was loaded and either its status moved away
     * from initialStatus or modified is set.
     */
    @Override
    public void finish() {
        if (basicInfo != null && (initialStatus != basicInfo.getStatus() || modified)) {
            EventBus.getDefault().post(new UnreadSession(15));
        }

        super.finish();
    }

    /**
     * The back arrow routes through finish, so it also triggers the update event check.
     */
    protected void initTitle(int title) {
        this.setPrintsTitle(title);
        findViewById(R.id.back_layout).setOnClickListener(this::onBackClick);
    }

    /**
     * Maps the requested status to its confirmation text: 2, 4, 5, 6 and 7 each have a message,
     * and any other status leaves the message id as 0. Confirming passes the same status to
     * onDeleteConfirmed.
     */
    private void showUpdateDialog(final int updatedStatus) {
        int text = 0;

        switch (updatedStatus) {
            case 2:
                text = R.string.text_order_update_me1;
                break;

            case 4:
                text = R.string.text_order_update_me2;
                break;

            case 5:
                text = R.string.text_order_update_me3;
                break;

            case 6:
                text = R.string.text_order_update_me4;
                break;

            case 7:
                text = R.string.text_order_update_me5;
                break;
        }

        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage(text).setConfirmListener(view -> onDeleteConfirmed(updatedStatus, dialog, view)).show();
    }

    /**
     * Used by the refuse button, which requests status 2.
     */
    void onUpdateMeClick(View view) {
        showUpdateDialog(2);
    }

    /**
     * Shows the waiting dialog and fetches the full order; OrderInfoLoadCallback receives this
     * activity so it can fill the model fields.
     */
    final void loadOrder() {
        showLoading(true);
        ServerRequests.queryServiceBusinessAlt(this, orderId, new OrderInfoLoadCallback(this), "");
    }

    /**
     * The requested status is also given to the callback so it knows which change was sent.
     */
    void updateOrderStatus(int status) {
        showLoading(true);
        ServerRequests.updateSvrStatus(this, orderId, status, new OrderInfoStatusCallback(this, status), "");
    }

    protected void showLoading(boolean show) {
        this.showDialog(R.string.text_dialog_waiting, show);
    }

    protected void showExtraError() {
        ToastUtils.showToastRes(R.string.text_extra_error);
    }

    protected View findView(int id) {
        return this.findViewById(id);
    }

    /**
     * Fills the top section from basicInfo, and null fields are shown as empty text. An initiator
     * of 0 selects the text_title1s title format, and anything else selects text_title1.
     */
    final void bindBasicSection() {
        if (basicInfo != null) {
            // Pay mode 2 hides the number row.
            if (basicInfo.getPay_mode() == 2) {
                findView(R.id.num_vg_line).setVisibility(View.GONE);
                findView(R.id.num_vg).setVisibility(View.GONE);
            }
            root1.setVisibility(View.VISIBLE);
            //工程师

            title1.setText(basicInfo.getInitiator() == 0 ? getString(R.string.text_title1s, basicInfo.getCalias() == null ? "" : basicInfo.getCalias(), basicInfo.getName() == null ? "" : basicInfo.getName()) : getString(R.string.text_title1, basicInfo.getCalias() == null ? "" : basicInfo.getCalias(), basicInfo.getName() == null ? "" : basicInfo.getName()));

            String date = basicInfo.getDate() == null ? "" : basicInfo.getDate();
            String time = basicInfo.getTime() == null ? "" : basicInfo.getTime();

            ctime1.setText(date + " " + time);

            // type
            type1.setText(basicInfo.getService_type());
            // The number row shows the order number.
            orderNum1.setText(basicInfo.getOrder_num() == null ? "" : basicInfo.getOrder_num());
            orderCname1.setText(basicInfo.getCname() == null ? "" : basicInfo.getCname());
            orderCaddr1.setText(basicInfo.getAddress() == null ? "" : basicInfo.getAddress());

            String timeOrder = basicInfo.getSvr_date() == null ? "" : basicInfo.getSvr_date();
            timeOrder += " ";
            timeOrder += basicInfo.getSvr_time() == null ? "" : basicInfo.getSvr_time();
            // When both the service date and time are missing, timeOrder is just " ", which trims
            // to empty, so the num_vg row is hidden as well.
            if (TextUtils.isEmpty(timeOrder.trim())) {
                findView(R.id.num_vg_line).setVisibility(View.GONE);
                findView(R.id.num_vg).setVisibility(View.GONE);
            }
            orderTime1.setText(timeOrder);
            orderAbout1.setText(basicInfo.getDesc());

            // device list
            List<ObjectListBean> deviceList = basicInfo.getObject_list();
            if (deviceList != null && deviceList.size() > 0) {
                findView(R.id.device_vg).setVisibility(View.VISIBLE);
                final String[] devices = new String[deviceList.size()];

                for (int i = 0; i < deviceList.size(); i++) {
                    // Each device line is its name and model joined by one space, e.g. "Printer
                    // X100".
                    devices[i] = deviceList.get(i).getObject_name() + " " + deviceList.get(i).getObject_model();
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.view_order_info_device_tv, devices);
                this.deviceList.setAdapter(adapter);
            } else {
                findView(R.id.device_vg).setVisibility(View.GONE);
            }

            // work image list
            List<String> imageList = basicInfo.getPic();

            if (imageList != null && imageList.size() > 0) {
                findViewById(R.id.work_iv_vg).setVisibility(View.VISIBLE);

                // All slots are reset to INVISIBLE first, so slots not used this time keep their
                // space but show nothing; with one image, slots 2 and 3 stay invisible.
                for (int i = 0; i < workImages.length; i++) {
                    workImages[i].setVisibility(View.INVISIBLE);
                }

                // Only the first three pictures are shown; with five pictures, images 4 and 5 are
                // not displayed, but tapping a slot still passes the whole list to the viewer.
                for (int i = 0; i < Math.min(imageList.size(), workImages.length); i++) {
                    workImages[i].setVisibility(View.VISIBLE);
                    // Image loading failures are ignored so one bad picture does not stop binding
                    // the rest.
                    try {
                        ImageLoader.getInstance().loadImage2(imageList.get(i), workImages[i]);
                    } catch (Exception e) {
                    }
                    final int index = i;
                    // index is copied into a final local so each listener keeps its own slot
                    // number.
                    workImages[i].setOnClickListener(view -> onImageClick(imageList, index, view));
                }
            } else {
                findViewById(R.id.work_iv_vg).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status 1 shows only the estimate button with basicInfo's date; any other status shows the
     * quotation details if a quotation exists.
     */
    final void bindQuotationSection() {
        if (basicInfo != null) {
            // Pay mode 2 hides the amount row of this section.
            if (basicInfo.getPay_mode() == 2) {
                findView(R.id.order_money1_line).setVisibility(View.GONE);
                findView(R.id.order_money1_vg).setVisibility(View.GONE);
            }
            root11.setVisibility(View.VISIBLE);
            if (basicInfo.getStatus() == 1) {
                bodyViewGroup11.setVisibility(View.GONE);
                comePay1.setVisibility(View.VISIBLE);
                comePay1.setOnClickListener(this::onEstimateClick);
                title11.setText(getString(R.string.text_order_title1_1));

                String date = basicInfo.getDate() == null ? "" : basicInfo.getDate();
                String time = basicInfo.getTime() == null ? "" : basicInfo.getTime();

                ctime11.setText(date + " " + time);
            } else {
                if (quotations != null) {
                    bodyViewGroup11.setVisibility(View.VISIBLE);
                    comePay1.setVisibility(View.GONE);
                    String arg = "";
                    arg += quotations.getCalias() == null ? "" : quotations.getCalias();
                    arg += " ";
                    arg += quotations.getName() == null ? "" : quotations.getName();
                    title11.setText(getString(R.string.text_order_title1_2, arg));
                    String date = quotations.getDate() == null ? "" : quotations.getDate();
                    String time = quotations.getTime() == null ? "" : quotations.getTime();
                    ctime11.setText(date + " " + time);

                    // Pay modes 0, 1 and 2 each have a label; any other value leaves the previous
                    // text.
                    switch (quotations.getPay_mode()) {
                        case 0:
                            orderPay1.setText(R.string.text_pay0);
                            break;

                        case 1:
                            orderPay1.setText(R.string.text_pay1);
                            break;

                        case 2:
                            orderPay1.setText(R.string.text_pay2);
                            break;
                    }
                    orderMoney1.setText(formatCash(quotations.getPrepay()));
                }
            }
        }
    }

    /**
     * Only pay modes other than 1 and 2 have a prepayment step; for those two modes the section is
     * hidden. Status 2 shows just the waiting title, with no body or time.
     */
    final void bindPreSection() {
        if (basicInfo != null) {
            if (basicInfo.getPay_mode() != 2 && basicInfo.getPay_mode() != 1) {
                int status = basicInfo.getStatus();
                root2.setVisibility(View.VISIBLE);

                if (status == 2) {
                    title2.setText(getString(R.string.text_order_title2_2));
                    bodyViewGroup2.setVisibility(View.GONE);
                    ctime2.setVisibility(View.GONE);
                } else {
                    if (preInfo != null) {
                        title2.setText(getString(R.string.text_order_title2_1));
                        bodyViewGroup2.setVisibility(View.VISIBLE);
                        ctime2.setVisibility(View.VISIBLE);
                        orderPay2 = (TextView) findView(R.id.order_pay2);
                        orderMoney2 = (TextView) findView(R.id.order_money2);
                        moneyAll = (TextView) findView(R.id.money_all);
                        orderPayB = (TextView) findView(R.id.order_pay_b);
                        orderAbout2 = (TextView) findView(R.id.order_about2);
                        String date = preInfo.getDate() == null ? "" : preInfo.getDate();
                        String time = preInfo.getTime() == null ? "" : preInfo.getTime();
                        ctime2.setText(date + " " + time);
                        switch (preInfo.getPay_mode()) {
                            case 0:
                                orderPay2.setText(R.string.text_pay0);
                                break;

                            case 1:
                                orderPay2.setText(R.string.text_pay1);
                                break;

                            case 2:
                                orderPay2.setText(R.string.text_pay2);
                                break;
                        }

                        orderMoney2.setText(formatCash(preInfo.getPrepay()));
                        moneyAll.setText(formatCash(preInfo.getBalance()));
                        orderPayB.setText(preInfo.getSettle_mode());
                        orderAbout2.setText(preInfo.getPrompt_svr());
                    }
                }
            } else {
                root2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the assignment section, and captures is_power for the chooser button. Below status 7
     * the chooser is clickable. At 7 or above it shows the finished text and style, and this
     * method sets no listener on it.
     */
    final void bindAssignSection() {
        if (basicInfo != null) {
            root3.setVisibility(View.VISIBLE);
            int edit = basicInfo.getIs_power();

            if (basicInfo.getStatus() < 7) {
                comeChoose.setVisibility(View.VISIBLE);
                comeChoose.setOnClickListener(view -> onChoosePersonClick(edit, view));
            } else {
                comeChoose.setVisibility(View.VISIBLE);
                comeChoose.setText(getString(R.string.text_choose_over));
                comeChoose.setTextColor(getResources().getColor(R.color.prints_theme));
                comeChoose.setBackgroundResource(R.drawable.bg_btn_pay_over_selector);
            }
            bodyVg3.setVisibility(View.GONE);
            // In status 3 the body shows only if the engineer list is non-empty, and the step
            // buttons are not set up.
            if (basicInfo.getStatus() == 3) {
                bodyVg3.setVisibility(View.GONE);
                if (assignInfo != null) {
                    engineerList = assignInfo.getEngineer_list();
                    if (engineerList != null && engineerList.size() > 0) {
                        bodyVg3.setVisibility(View.VISIBLE);
                        minTitle3.setText(getString(R.string.text_order_title3_1, assignInfo.getAssign_name() == null ? "" : assignInfo.getAssign_name()));
                        String date = assignInfo.getDate() == null ? "" : assignInfo.getDate();
                        String time = assignInfo.getTime() == null ? "" : assignInfo.getTime();
                        ctime3.setText(date + " " + time);
                        assignAdapter = new OrderAssignAdapter(OrderInfoActivity.this, engineerList);
                        personList.setAdapter(assignAdapter);
                    }
                }
            } else {
                if (assignInfo != null) {
                    bodyVg3.setVisibility(View.VISIBLE);
                    minTitle3.setText(getString(R.string.text_order_title3_1, assignInfo.getAssign_name() == null ? "" : assignInfo.getAssign_name()));
                    String date = assignInfo.getDate() == null ? "" : assignInfo.getDate();
                    String time = assignInfo.getTime() == null ? "" : assignInfo.getTime();
                    ctime3.setText(date + " " + time);
                    engineerList = assignInfo.getEngineer_list();
                    assignAdapter = new OrderAssignAdapter(OrderInfoActivity.this, engineerList);
                    personList.setAdapter(assignAdapter);

                    // if current engineer is assigned
                    if (engineerList != null) {
                        // Only the first engineer with is_own 1 drives the step buttons, because
                        // both exit paths return from the method.
                        for (int i = 0; i < engineerList.size(); i++) {
                            if (engineerList.get(i).getIs_own() == 1) {
                                ownEngineer = engineerList.get(i);
                                int ownStatus = ownEngineer.getStatus();
                                //工程师进度选项是否能点
                                customWorkSendStatusLayout.setVisibility(View.VISIBLE);
                                // Own status 7 or above hides the buttons and returns before any
                                // listener is attached.
                                if (ownStatus >= 7) {
                                    customWorkSendStatusLayout.setVisibility(View.GONE);
                                    return;
                                }
                                sendStatus0.setOnClickListener(new OrderInfoStepClickListener(this, ownStatus));
                                sendStatus1.setOnClickListener(new OrderInfoStepClickListener(this, ownStatus));
                                sendStatus2.setOnClickListener(new OrderInfoStepClickListener(this, ownStatus));
                                sendStatus3.setOnClickListener(new OrderInfoStepClickListener(this, ownStatus));
                                // Each threshold marks one more button as done; for example, own
                                // status 5 marks the first two buttons and leaves the last two as
                                // they were.
                                if (ownStatus >= 4) {
                                    sendStatus0.setBackgroundResource(R.mipmap.bg_status_finish);
                                    sendStatus0.setTextColor(getResources().getColor(R.color.prints_white));
                                }
                                if (ownStatus >= 5) {
                                    sendStatus1.setBackgroundResource(R.mipmap.bg_status_finish);
                                    sendStatus1.setTextColor(getResources().getColor(R.color.prints_white));
                                }
                                if (ownStatus >= 6) {
                                    sendStatus2.setBackgroundResource(R.mipmap.bg_status_finish);
                                    sendStatus2.setTextColor(getResources().getColor(R.color.prints_white));
                                }

                                // 状态为1时拒单按钮可用
                                if (ownStatus == 1) {
                                    refuseCustomWorkBtn.setVisibility(View.VISIBLE);
                                    refuseCustomWorkBtn.setOnClickListener(this::onUpdateMeClick);
                                } else {
                                    refuseCustomWorkBtn.setVisibility(View.GONE);
                                }
                                return;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Replaces the progress adapter on each call, so the list shows the current processList.
     */
    final void bindProcessList() {

        workList.setVisibility(View.VISIBLE);
        processAdapter = new OrderProcessAdapter(this, processList);
        workList.setAdapter(processAdapter);
    }

    /**
     * Both basicInfo and reportInfo must be present. is_post is captured both for the settlement
     * click and for choosing which body to show.
     */
    final void bindReportSection() {
        if (basicInfo != null && reportInfo != null) {
            int edit = reportInfo.getIs_post();
            root5.setVisibility(View.VISIBLE);
            String date = reportInfo.getDate() == null ? "" : reportInfo.getDate();
            String time = reportInfo.getTime() == null ? "" : reportInfo.getTime();
            String arg = date + " " + time;
            ctime5.setText(arg);

            // Status below 7, or exactly 8, shows the settlement button; status 7 or above 8 hides
            // it.
            if (basicInfo.getStatus() < 7 || basicInfo.getStatus() == 8) {
                comePay.setVisibility(View.VISIBLE);
                comePay.setOnClickListener(view -> onSettlementClick(edit, view));
            } else if (basicInfo.getStatus() >= 7) {
                comePay.setVisibility(View.GONE);
            }

            if (edit == 0) {
                vg5.setVisibility(View.VISIBLE);
                vg5s.setVisibility(View.GONE);
                time5.setText(arg);
                String reason = "";
                List<String> reasonList = reportInfo.getReason_name();
                // Joins the reasons with "、", with none after the last; for example, ["a","b","c"]
                // gives "a、b、c".
                for (int i = 0; i < reasonList.size(); i++) {
                    if (i == (reasonList.size() - 1)) {
                        reason += reasonList.get(i);
                    } else {
                        reason += reasonList.get(i) + "、";
                    }
                }
                about5.setText(getString(R.string.text_order_tv3, reason));
            } else {
                vg5s.setVisibility(View.VISIBLE);
                vg5.setVisibility(View.GONE);
                String stime5 = reportInfo.getPost_time() == null ? "" : reportInfo.getPost_time();
                time5s.setText(stime5);
            }
        }
    }

    /**
     * Fills the settlement section. Status 1 shows only the not-settled title; otherwise it shows
     * the name, prepay, actual amount, supplement and balance, and a pay list chosen by pay mode.
     */
    final void bindSettleSection() {
        if (basicInfo != null && settleInfo != null) {
            root6.setVisibility(View.VISIBLE);
            String date = settleInfo.getDate_time() == null ? "" : settleInfo.getDate_time();
            ctime6.setText(date);
            if (settleInfo.getStatus() == 1) {
                title6.setText(getString(R.string.text_order_view6_title_no));
                vgBody6.setVisibility(View.GONE);
            } else {
                String name = settleInfo.getName() == null ? "" : settleInfo.getName();
                title6.setText(getString(R.string.text_order_view6_title));
                vgBody6.setVisibility(View.VISIBLE);
                name6.setText(name);
                money61.setText(formatCash(settleInfo.getPrepay()));
                money62.setText(formatCash(settleInfo.getActual_amount()));

                TextView name6_1 = (TextView) findView(R.id.money_back_title);
                long knock = settleInfo.getSupplement();
                // The supplement's sign picks the label and the amount is shown without a sign;
                // for example, -250 shows formatCash(250) with the text_order_view6_tv4s label.
                if (knock >= 0) {
                    money63.setText(formatCash(knock));
                    name6_1.setText(R.string.text_order_view6_tv4);
                } else {
                    money63.setText(formatCash(Math.abs(knock)));
                    name6_1.setText(R.string.text_order_view6_tv4s);
                }

                long balance = settleInfo.getBalance();
                money64.setText(formatCash(balance));
                // Pay mode 2 hides two money rows and lists one fixed pay label.
                if (basicInfo.getPay_mode() == 2) {
                    findView(R.id.money_vg_1).setVisibility(View.GONE);
                    findView(R.id.money_vg_2).setVisibility(View.GONE);

                    List<Map<String, String>> maps = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    map.put("key", getString(R.string.text_pay2));
                    maps.add(map);

                    SimpleAdapter adapter = new SimpleAdapter(OrderInfoActivity.this, maps, R.layout.view_order_info_pay_item, new String[]{"key"}, new int[]{R.id.tv});
                    payList.setAdapter(adapter);
                } else if (basicInfo.getPay_mode() == 1) {
                    findView(R.id.money_3_vg).setVisibility(View.GONE);
                    findView(R.id.money_3_vg_line).setVisibility(View.GONE);
                    findView(R.id.money_vg_2).setVisibility(View.GONE);

                    List<Map<String, String>> maps = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    map.put("key", getString(R.string.text_pay1));
                    maps.add(map);

                    SimpleAdapter adapter = new SimpleAdapter(OrderInfoActivity.this, maps, R.layout.view_order_info_pay_item, new String[]{"key"}, new int[]{R.id.tv});
                    payList.setAdapter(adapter);
                } else {
                    // This local list shadows the payList ListView field, so the adapter below is
                    // set through this.payList.
                    List<PayModeListBean> payList = settleInfo.getPay_mode_list();

                    if (payList != null && payList.size() > 0) {
                        // drop the last entry of type 2
                        int removeIndex = -1;

                        for (int i = 0; i < payList.size(); i++) {
                            if (payList.get(i).getType() == 2) {
                                removeIndex = i;
                            }
                        }

                        // Removes from the list returned by the model, so a later bind of the same
                        // settleInfo sees the shortened list. For example, types [1,2,3,2] become
                        // [1,2,3], and the remaining 2 is still listed.
                        if (removeIndex != -1) {
                            payList.remove(removeIndex);
                        }

                        String[] pays = new String[payList.size()];
                        for (int i = 0; i < payList.size(); i++) {
                            String method = "";
                            int type = payList.get(i).getType();

                            // Types 1 to 5 each have a label; any other type gets an empty label
                            // before the amount.
                            if (type == 1) {
                                method = getString(R.string.text_order_view6_pay_1);
                            } else if (type == 2) {
                                method = getString(R.string.text_order_view6_pay_2);
                            } else if (type == 3) {
                                method = getString(R.string.text_order_view6_pay_3);
                            } else if (type == 4) {
                                method = getString(R.string.text_order_view6_pay_4);
                            } else if (type == 5) {
                                method = getString(R.string.text_order_view6_pay_5);
                            }

                            // If the formatted amount contains "¥", the first one becomes "¥-" so
                            // the entry reads as a deduction.
                            String cash = formatCash(payList.get(i).getCash()).replaceFirst("¥", "¥-");
                            pays[i] = method + cash;
                        }

                        List<Map<String, String>> maps = new ArrayList<>();
                        for (String pay : pays) {
                            Map<String, String> map = new HashMap<>();
                            map.put("key", pay);
                            maps.add(map);
                        }

                        SimpleAdapter adapter = new SimpleAdapter(OrderInfoActivity.this, maps, R.layout.view_order_info_pay_item, new String[]{"key"}, new int[]{R.id.tv});
                        this.payList.setAdapter(adapter);
                    }
                }
            }
        }
    }
}
