/*
 * Shows one paper credit ticket, picked by the "extra_ticket_id" extra. onCreate reads the id, and
 * initViews wires the views and calls requestDetail, which shows a waiting dialog and asks the
 * server for the ticket. onSuccess parses "credit_info" with Gson into creditModel, and bindDetail
 * fills the screen. The ticket status decides which action appears: status 2 shows renewal, which
 * opens the distribute form, and status 1 shows the reminder button, which sends a status request.
 * Both server answers return through the one onSuccess and are told apart by their action flag.
 * The click handlers read creditModel, which is set only after a successful detail response.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.paper_credit.PaperCreditListModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditPaperDetailActivity extends BaseActivity implements View.OnClickListener,ApiCallback{

    /**
     * Action flag sent with the detail request; onSuccess compares against it to know the response
     * carries "credit_info".
     */
    private static final String REQUEST_CREDIT_PAPER_DETAIL = "request_credit_paper_detail";

    private TextView customerText,currentAmountLeftText,payBillDateText,totalAmountText,paperRemarkText,
            limitDaysText,limitDaysTitleText;
    private Button renewalButton,cuiButton;
    private LinearLayout remarkLayout;
    /**
     * Ticket whose detail is loaded; -1 is the value read when the extra is absent.
     */
    private int ticketId;
    /**
     * Null until a detail response with "credit_info" has been parsed.
     */
    private PaperCreditListModel creditModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_paper_detail);
        Intent intent = getIntent();
        if (intent != null) {
            ticketId = intent.getIntExtra("extra_ticket_id", -1);
        }
        // A missing extra gives -1; finish() alone would not stop onCreate, so the return keeps
        // initViews and the request from running.
        if (ticketId == -1) {
            ToastUtils.showToastRes(R.string.text_data_error);
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        setPrintsTitle(R.string.text_credit_paper_detail);

        findViewById(R.id.back_layout).setOnClickListener(this);

        customerText = (TextView) findViewById(R.id.credit_customer_tv);
        totalAmountText = (TextView) findViewById(R.id.total_amount_tv);
        currentAmountLeftText = (TextView) findViewById(R.id.current_amount_left_tv);
        limitDaysTitleText = (TextView) findViewById(R.id.limit_days_title_tv);
        limitDaysText = (TextView) findViewById(R.id.limit_days_tv);
        payBillDateText = (TextView) findViewById(R.id.pay_bill_date_tv);
        remarkLayout = (LinearLayout) findViewById(R.id.credit_remark_layout);
        paperRemarkText = (TextView) findViewById(R.id.credit_paper_remark_tv);

        cuiButton = (Button) findViewById(R.id.credit_paper_cui_btn);
        renewalButton = (Button) findViewById(R.id.credit_paper_renewal_btn);

        renewalButton.setOnClickListener(this);
        cuiButton.setOnClickListener(this);

        requestDetail();
    }

    private void requestDetail(){
        // Closed by onSuccess or onError, whichever the request ends with.
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryTicketDetail(this, ticketId, this,REQUEST_CREDIT_PAPER_DETAIL);
    }

    private void bindDetail(){
        // Trimming first means a remark of only spaces counts as empty and hides the whole remark
        // block.
        String remark = creditModel.getMark().trim();
        if (TextUtils.isEmpty(remark)) {
            remarkLayout.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
            paperRemarkText.setText(remark);
        }
        // status 2: finished, status 1: in use
        renewalButton.setVisibility(creditModel.getStatus()==2 ? View.VISIBLE : View.GONE);
        cuiButton.setVisibility(creditModel.getStatus() ==1 ? View.VISIBLE :View.GONE);

        customerText.setText(creditModel.getCname());
        totalAmountText.setText(StringFormatter.formatCashCents(this, creditModel.getTotal()));
        // Status 1 switches the title to the debt label and shows the balance, status 2 shows the
        // finished text instead of an amount, and any other status shows the balance under the
        // layout's default title.
        if(creditModel.getStatus()==1){
            limitDaysTitleText.setText(R.string.text_credit_paper_debt);
            currentAmountLeftText.setText(StringFormatter.formatCashCents(this, creditModel.getBalance()));
        }else if(creditModel.getStatus()==2){
            currentAmountLeftText.setText(R.string.text_credit_paper_finish);
        }else{
            currentAmountLeftText.setText(StringFormatter.formatCashCents(this, creditModel.getBalance()));
        }
        limitDaysText.setText(getString(R.string.text_day, String.valueOf(creditModel.getDays())));
        payBillDateText.setText(creditModel.getRepay_date());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the last argument the renewal click passes to Navigator; the
        // distribute form sets RESULT_OK only after a successful submit, and this screen then
        // closes too.
        if (resultCode == RESULT_OK && requestCode == 1) {
            CreditPaperDetailActivity.this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.credit_paper_renewal_btn:
                // Prefills the distribution form with this ticket's days, total, customer name and
                // customer id.
                Navigator.startDistributeCreditPaper(this,
                        creditModel.getDays(),
                        creditModel.getTotal(),
                        creditModel.getCname(),
                        creditModel.getCid(),
                        true,
                        1);
                break;
            case R.id.credit_paper_cui_btn:
                //发送催单通知
                ServerRequests.queryTicketStatus(CreditPaperDetailActivity.this,
                        creditModel.getTicket_id(), this, "get_paper_credit_cui");
                break;
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObj, int resultCode, String error, String actionFlag) {
        closeDialog();
        // 0 is success and -1 means the ticket is not found; any other code only shows the
        // server's error text, and only when there is one.
        if (resultCode == 0) {
            if (REQUEST_CREDIT_PAPER_DETAIL.equals(actionFlag)) {
                if (jsonObj.has("credit_info")) {
                    try {
                        Gson gson = new Gson();
                        // If "credit_info" is missing, nothing is bound and the fields keep their
                        // layout text.
                        creditModel = gson.fromJson(jsonObj.get("credit_info").toString(),
                                new PaperCreditDetailTypeToken(this).getType());
                        bindDetail();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("get_paper_credit_cui".equals(actionFlag)) {
                // Both 0 and -1 for the reminder request show the same message and close the
                // screen.
                ToastUtils.showToastRes(R.string.text_credit_paper_not_exist_cui);
                CreditPaperDetailActivity.this.finish();
            }
        } else if (resultCode == -1) {
            if (REQUEST_CREDIT_PAPER_DETAIL.equals(actionFlag)) {
                // A missing ticket only shows a message; the screen stays open with empty fields.
                ToastUtils.showToastRes(R.string.text_credit_paper_not_exist);
            } else if ("get_paper_credit_cui".equals(actionFlag)) {
                ToastUtils.showToastRes(R.string.text_credit_paper_not_exist_cui);
                CreditPaperDetailActivity.this.finish();
            }
        } else if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        }
    }

    @Override
    public void onError() {
        // Failures only drop the waiting dialog; no message is shown and nothing is retried.
        closeDialog();
    }

}
