/*
 * Shows the user's progress in joining or certifying a company, as fetched from the server, and
 * decides what the next step is. initViews reads an optional company id and user company name from
 * the launching intent and sends a request tagged "get_had_group". onSuccess dispatches on that
 * api name string, so each reply updates the shared fields (companyName, companyId, certStatus,
 * newCompany, totalNum) and switches which layouts are visible. onClick then reads those same
 * fields, so what a button does depends on the last successful reply. Undo goes through a confirm
 * dialog to an "approve_undo" request, and the assistant button sends "get_service_assistant" and
 * opens a chat with the returned group id.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.approve.ApproveHadAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.listener.ConnectionListener;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own ApiCallback for most requests, so their replies arrive in onSuccess or
 * onError, told apart by the api name string passed with each request.
 */
public class ApproveProgressActivity extends BaseActivity implements View.OnClickListener, ApiCallback, ConnectionListener {
    private LinearLayout noDataLayout;
    private LinearLayout rootLayout;
    private FrameLayout kefuLayout;
    /**
     * Starts as null and is set only from the "cname" field of a get_had_group reply; it appears
     * in the undo dialog message and in the name labels.
     */
    String companyName;
    private TextView nameText;
    private TextView edText;
    private TextView nameRefuseText;
    private TextView ed4Text;
    private MyGridView memberGrid;
    private Button nextButton;
    private ImageView redDotImage;
    /**
     * Stays -1 until a reply carries "new_company"; only the value 1 changes which branch
     * onSuccess and onClick take.
     */
    int newCompany = -1;
    /**
     * Member count from "total_num", shown as text beside the company name.
     */
    int totalNum = 0;
    String userCname;
    /**
     * Defaults to 0 when no "cert_status" has been received, so the next button then takes the
     * status-0 branch.
     */
    private int certStatus;
    private LinearLayout refuseLayout;
    private TextView refuseText;
    private LinearLayout gridLayout;
    private LinearLayout tongshiLayout1;
    private LinearLayout tongshiLayout;
    private TextView addText;
    private TextView addDengdaiText;
    private LinearLayout addLayout;
    private LinearLayout cheXiaoLayout;
    /**
     * Company id from the "cid" field; the join, undo and chat calls all use it.
     */
    private int companyId;
    /**
     * Set to -1 when the intent has no "get_company_id" extra; only a positive value is sent to
     * the server.
     */
    private int intentCompanyId;
    /**
     * Chat group id from the assistant reply; it keeps its previous value if a reply has no
     * "group_id".
     */
    private int groupId;
    /**
     * Created on the first undo and reused for every later one.
     */
    private ConfirmDialog dialog;

    @Override
    public void onFinished() {
    }


    /**
     * Only command 4098 is handled; its msg is a JSON string that is read for "gtype" and "type",
     * each defaulting to 0 when absent.
     */
    @Override
    public void onStatusChanged(int cmd, int status, String msg) {
        switch (cmd) {
            case 4098:
                int gtype = JsonUtils.getIntFromJsonString(msg, "gtype", 0);
                int type = JsonUtils.getIntFromJsonString(msg, "type", 0);
                //服务助理
                if (type == 1 && gtype == 4) {
                    // Type 1 with gtype 4 turns on the red dot of the assistant button; opening
                    // the assistant hides it again.
                    redDotImage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Runs from onCreate after setContentView, so every findViewById here resolves against
     * activity_has_approved.
     */
    public void initViews() {
        addText = (TextView) findViewById(R.id.approve_add);
        nameText = (TextView) findViewById(R.id.approve_name);
        edText = (TextView) findViewById(R.id.approve_ed);
        addDengdaiText = (TextView) findViewById(R.id.approve_add_dengdai);

        refuseText = (TextView) findViewById(R.id.approve_refuse);
        nameRefuseText = (TextView) findViewById(R.id.approve_name_refuse);
        ed4Text = (TextView) findViewById(R.id.approve_ed4);

        memberGrid = (MyGridView) findViewById(R.id.id_approve_grid);
        nextButton = (Button) findViewById(R.id.id_btn_approve_next);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_service_layout);
        redDotImage = (ImageView) findViewById(R.id.new_msg_red_dot_iv);
        rootLayout = (LinearLayout) findViewById(R.id.layAll);

        kefuLayout = (FrameLayout) findViewById(R.id.id_flay_kefu);
        cheXiaoLayout = (LinearLayout) findViewById(R.id.LayCheXiao);

        addLayout = (LinearLayout) findViewById(R.id.id_lay_add);
        tongshiLayout1 = (LinearLayout) findViewById(R.id.id_approve_tongshi1);
        refuseLayout = (LinearLayout) findViewById(R.id.id_lay_refuse);
        gridLayout = (LinearLayout) findViewById(R.id.id_lay_gridview);
        tongshiLayout = (LinearLayout) findViewById(R.id.id_approve_tongshi);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.tvCheXiao2).setOnClickListener(this);
        findViewById(R.id.id_btn_approve_next).setOnClickListener(this);
        findViewById(R.id.auth_assis_btn).setOnClickListener(this);
        findViewById(R.id.reload_data_btn).setOnClickListener(this);
        setPrintsTitle(R.string.text_approve_welcome_company);

        // The launching intent may carry a company id and a user company name; neither is
        // required.
        Intent intent = getIntent();
        if (intent != null) {
            intentCompanyId = intent.getIntExtra("get_company_id", -1);
            userCname = intent.getStringExtra("get_user_cname");
        }

        // The content and the assistant area stay hidden until a successful reply makes them
        // visible.
        rootLayout.setVisibility(View.GONE);
        kefuLayout.setVisibility(View.GONE);

        // Chooses what to send: the user company name when companyName is set, else the intent
        // company id if it is positive, else 0.
        if (companyName != null) {
            ServerRequests.submitCompanyName(this, userCname, 0, this, "get_had_group");
        } else {
            if (intentCompanyId > 0) {
                ServerRequests.submitCompanyName(this, (String) null, intentCompanyId, this, "get_had_group");
            } else {
                ServerRequests.submitCompanyName(this, (String) null, 0, this, "get_had_group");
            }
        }
        // The waiting dialog is closed by onSuccess or onError, whichever the request ends in.
        showDialog(getString(R.string.text_dialog_waiting), false);
    }

    /**
     * Confirms the join for companyId, passing a separate callback object instead of this activity
     * as the listener.
     */
    public void submitJoinRequest() {
        showDialog(R.string.text_dialog_waiting, true);
        ServerRequests.queryCidAlt(this, companyId, new ApproveProgressResponseCallback(this), "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry repeats the request choice from initViews; by now an earlier reply may have
            // filled companyName, so the user company name can be sent.
            case R.id.reload_data_btn:
                if (companyName != null) {
                    ServerRequests.submitCompanyName(this, userCname, 0, this, "get_had_group");
                } else {
                    if (intentCompanyId > 0) {
                        ServerRequests.submitCompanyName(this, (String) null, intentCompanyId, this, "get_had_group");
                    } else {
                        ServerRequests.submitCompanyName(this, (String) null, 0, this, "get_had_group");
                    }
                }
                showDialog(getString(R.string.text_dialog_waiting), false);
                break;

            // Hides the red dot and asks the server for the assistant group; the reply is handled
            // under "get_service_assistant".
            case R.id.auth_assis_btn: // 服务助理
                redDotImage.setVisibility(View.GONE);
                ServerRequests.submitBusinessDesc(this, 0, 0, 0, null, this, "get_service_assistant");
                break;

            // The action depends on certStatus. Status 0 with a new company opens the assistant
            // chat, and any other status 0 confirms the join. Status 2 opens a chat for the
            // company. Status 1 or 3 restarts certification unless the user already has a company.
            case R.id.id_btn_approve_next:
                if (certStatus == 0) {
                    if (newCompany == 1) {
                        redDotImage.setVisibility(View.GONE);
                        ServerRequests.submitBusinessDesc(this, 0, 0, 0, null, this, "get_service_assistant");
                    } else {
                        submitJoinRequest();
                    }
                } else if (certStatus == 2) {
                    Navigator.openRecvInfoChatContextNotify(this, companyId, 1, 0, companyId, null, false);
                } else if (certStatus == 1) {
                    // A stored company id above 0 means the user already belongs to a company, so
                    // a toast is shown instead of opening the certification screen.
                    if (PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getCompanyid() > 0) {
                        ToastUtils.showToastRes(R.string.text_person_is_join);
                    } else {
                        Intent intent = new Intent(ApproveProgressActivity.this, ApproveEnterpriseActivity.class);
                        // The extra value 2 differs from the value 1 that ApproveWelcomeActivity
                        // passes for the same key.
                        intent.putExtra("other_activity", 2);
                        startActivity(intent);
                    }
                } else if (certStatus == 3) {
                    if (PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getCompanyid() > 0) {
                        ToastUtils.showToastRes(R.string.text_person_is_join);
                    } else {
                        Intent intent = new Intent(ApproveProgressActivity.this, ApproveEnterpriseActivity.class);
                        intent.putExtra("other_activity", 2);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tvCheXiao2: // 撤销加入企业
                showUndoDialog();
                break;

            case R.id.back_iv: // 返回
                this.finish();
                break;
        }
    }

    /**
     * Each call resets the message, the button texts and the listener on the shared dialog before
     * showing it, so the message always names the current companyName.
     */
    private void showUndoDialog() {
        if (dialog == null) {
            dialog = ConfirmDialog.create(this);
        }
        dialog
                .setMessage("确定撤销加入" + companyName + "?")
                .setPositiveText(R.string.text_network_request_undo)
                .setNegativeText(R.string.text_network_request_back)
                .setConfirmListener(ApproveProgressClickListener.create(this));
        dialog.show();
    }

    /**
     * Package-visible rather than private, so other classes in this package can call it. It
     * dismisses the dialog and then sends the undo request tagged "approve_undo"; if anything
     * throws, the stack trace is printed and no request is made.
     */
    final void onUndoConfirm(View view) { // 确认撤销加入企业
        try {
            dialog.dismiss();
            ServerRequests.queryCidDetail(this, companyId, this, "approve_undo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_has_approved);
        initViews();
    }

    /**
     * A failed request closes the waiting dialog and replaces the content with the no-data layout,
     * whose reload button sends the request again.
     */
    @Override
    public void onError() {
        closeDialog();
        noDataLayout.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.GONE);
        kefuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JSONObject json, int code, String message, String apiName) {
        closeDialog();
        if (code == 0) {
            if ("get_had_group".equals(apiName)) {
                noDataLayout.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                kefuLayout.setVisibility(View.VISIBLE);


                // Each field is read only when present, and a parse failure is printed and leaves
                // the old value in place, so a partial reply keeps the earlier data.
                if (json.has("cname")) {
                    try {
                        companyName = json.getString("cname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (json.has("cid")) {
                    try {
                        companyId = json.getInt("cid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (json.has("total_num")) {
                    try {
                        totalNum = json.getInt("total_num");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (json.has("new_company")) {
                    try {
                        newCompany = json.getInt("new_company");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The layout switch below runs only when cert_status is present; for each status
                // it sets the visibility of the add, grid, undo, refuse and colleague sections.
                if (json.has("cert_status")) {
                    try {
                        certStatus = json.getInt("cert_status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Status 0 with new_company 1 shows only the add section, with a waiting note
                    // and a chat button. Any other status 0 shows the member grid and the undo
                    // option.
                    if (certStatus == 0) {
                        if (newCompany == 1) {
                            addLayout.setVisibility(View.VISIBLE);
                            gridLayout.setVisibility(View.GONE);
                            cheXiaoLayout.setVisibility(View.GONE);
                            refuseLayout.setVisibility(View.GONE);
                            tongshiLayout1.setVisibility(View.GONE);
                            addText.setText(R.string.text_approve_add_chuanjian);
                            tongshiLayout.setVisibility(View.GONE);
                            addDengdaiText.setVisibility(View.VISIBLE);
                            nameText.setText(companyName);
                            nextButton.setText(R.string.text_approve_add_chat);
                        } else {
                            addLayout.setVisibility(View.VISIBLE);
                            gridLayout.setVisibility(View.VISIBLE);
                            cheXiaoLayout.setVisibility(View.VISIBLE);
                            refuseLayout.setVisibility(View.GONE);
                            tongshiLayout1.setVisibility(View.GONE);
                            addText.setText(R.string.text_approve_add_ed);
                            nextButton.setText(R.string.text_approve_add_queren);
                        }

                    } else if (certStatus == 2) {
                        // Status 2 shows the add section and the member grid, without the undo
                        // option.
                        addLayout.setVisibility(View.VISIBLE);
                        gridLayout.setVisibility(View.VISIBLE);
                        cheXiaoLayout.setVisibility(View.GONE);
                        refuseLayout.setVisibility(View.GONE);
                        tongshiLayout1.setVisibility(View.GONE);
                        addText.setText(R.string.text_approve_add);
                        nextButton.setText(R.string.text_approve_add_us);

                    } else if (certStatus == 1) {

                        // Under status 1, a new company shows the add section with the refusal
                        // note, and any other company shows the refuse section; both get the
                        // restart button text set after the branch.
                        if (newCompany == 1) {
                            addLayout.setVisibility(View.VISIBLE);
                            gridLayout.setVisibility(View.GONE);
                            cheXiaoLayout.setVisibility(View.GONE);
                            refuseLayout.setVisibility(View.GONE);
                            tongshiLayout1.setVisibility(View.GONE);
                            addText.setText(R.string.text_approve_add_title);
                            tongshiLayout.setVisibility(View.GONE);
                            addDengdaiText.setVisibility(View.VISIBLE);
                            addDengdaiText.setText(R.string.text_approve_refuse);
                            nameText.setText(companyName);
                        } else {
                            addLayout.setVisibility(View.GONE);
                            gridLayout.setVisibility(View.GONE);
                            cheXiaoLayout.setVisibility(View.GONE);
                            refuseLayout.setVisibility(View.VISIBLE);
                            tongshiLayout1.setVisibility(View.VISIBLE);
                            refuseText.setText(R.string.text_approve_add_beno);
                        }

                        nextButton.setText(R.string.text_approve_add_restart);

                    } else if (certStatus == 3) {
                        // Status 3 shows the refuse layout with a different refusal text. Any
                        // status other than 0 to 3 leaves the layouts as they were.
                        addLayout.setVisibility(View.GONE);
                        gridLayout.setVisibility(View.GONE);
                        cheXiaoLayout.setVisibility(View.GONE);
                        refuseLayout.setVisibility(View.VISIBLE);
                        tongshiLayout1.setVisibility(View.VISIBLE);
                        nextButton.setText(R.string.text_approve_add_restart);
                        refuseText.setText(R.string.text_approve_add_no);
                    }
                }

                if (json.has("mem_list")) {
                    try {
                        Gson gs = new Gson();
                        // Gson turns the mem_list JSON text into a list whose element type comes
                        // from ApproveProgressHadListType.
                        List lists = (List) gs.fromJson(json.get("mem_list").toString(), new ApproveProgressHadListType(this).getType());
                        // Labels and grid are filled only when the name is non-empty and the list
                        // has items, so an empty list leaves the grid as it was. The name and
                        // count go into both the normal and the refuse labels, so whichever
                        // section is visible shows them.
                        if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(String.valueOf(totalNum)) && lists != null && lists.size() != 0) {
                            nameText.setText(companyName);
                            edText.setText(String.valueOf(totalNum));
                            ApproveHadAdapter adapter = new ApproveHadAdapter(this);
                            nameRefuseText.setText(companyName);
                            ed4Text.setText(String.valueOf(totalNum));
                            adapter.setItems(lists);
                            memberGrid.setAdapter(adapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if ("approve_undo".equals(apiName)) {
                // A successful undo shows the server message, closes this screen and opens
                // ApproveEnterpriseActivity with the same extra as the restart path.
                ToastUtils.showToast(message);
                finish();
                Intent intent = new Intent(ApproveProgressActivity.this, ApproveEnterpriseActivity.class);
                intent.putExtra("other_activity", 2);
                startActivity(intent);
            } else if ("get_service_assistant".equals(apiName)) {

                try {
                    // Without "group_id" the chat opens with the previous groupId, which is 0 if
                    // it was never set.
                    if (json.has("group_id")) {
                        groupId = json.getInt("group_id");
                    }
                    Navigator.openRecvInfoChatContextNotify(ApproveProgressActivity.this, groupId, 1, 4,
                            groupId, null, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            kefuLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToastRes(R.string.text_server_error);
            } else {
                ToastUtils.showToast(message);
            }
        }
    }
}
