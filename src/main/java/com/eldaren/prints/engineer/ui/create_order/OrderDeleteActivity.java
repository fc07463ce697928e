/*
 * Lets the engineer cancel an order by choosing a reason from a server-supplied list and, for
 * reasons that require it, typing free text. onCreate wires the list and input and then loads the
 * reasons through DeleteReasonCallback. Choosing a row stores selectedIndex and shows or hides the
 * text box. confirmDelete checks the input and opens a confirmation dialog with
 * ConfirmDeleteListener, and submitDelete sends the cancellation through DeleteOrderCallback.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter3.DeleteReasonAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_order.OrderDeleteModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

public class OrderDeleteActivity extends BaseActivity {
    DeleteReasonAdapter reasonAdapter;
    List<OrderDeleteModel> reasons;//原因列表
    private ListView listView;
    private EditText reasonEdit;
    private int orderId;
    /**
     * -1 means no reason is chosen yet; both confirmDelete and submitDelete reject that state.
     */
    private int selectedIndex = -1;

    /**
     * Picks the reason text: typed text when the chosen reason has need_fill 1, otherwise the
     * reason's own label. With no reason list at all, the generic "other" string is sent.
     */
    final void submitDelete() {
        String reason = null;
        if (reasons != null && reasons.size() > 0) {
            if (selectedIndex == -1) {
                ToastUtils.showToastRes(R.string.text_order_delete_toast_no);
                return;
            }
            if (reasons.get(selectedIndex).getNeed_fill() == 1) {
                reason = reasonEdit.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToastRes(R.string.text_order_delete_toast_no);
                    return;
                }
            } else {
                reason = reasons.get(selectedIndex).getCancel_reason();
            }
        }
        if (reason == null) {
            reason = getString(R.string.text_order_delete_other);
        }
        showWaitingDailog(true);
        ServerRequests.cancelServiceBusiness(this, orderId, reason, new DeleteOrderCallback(this), "");
    }

    /**
     * Checks the same rules as submitDelete before asking for confirmation, so an incomplete
     * choice never opens the dialog.
     */
    void confirmDelete(View v) {
        if (selectedIndex == -1) {
            ToastUtils.showToastRes(R.string.text_order_delete_toast_no);
        } else {
            if (reasons.get(selectedIndex).getNeed_fill() == 1
                    && TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
                ToastUtils.showToastRes(R.string.text_order_delete_toast_no);
            } else {
                ConfirmDialog dialog = ConfirmDialog.create(this);
                dialog.setMessage(R.string.text_order_delete_dialog).setConfirmListener(new ConfirmDeleteListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * Stores the chosen row and shows the text box and its divider lines only for reasons with
     * need_fill 1.
     */
    final void onReasonSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        reasonAdapter.setSelectedPosition(selectedIndex);
        if (reasons.get(selectedIndex).getNeed_fill() == 1) {
            reasonEdit.setVisibility(View.VISIBLE);
            findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.line_bottom1).setVisibility(View.VISIBLE);
        } else {
            reasonEdit.setVisibility(View.GONE);
            findViewById(R.id.line_bottom).setVisibility(View.GONE);
            findViewById(R.id.line_bottom1).setVisibility(View.GONE);
        }
    }

    private void loadReasons(boolean showDialog) {
        if (showDialog) {
            showWaitingDailog(true);
        }
        ServerRequests.requestTypeConfig(this, new DeleteReasonCallback(this), "");
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_delete);
        setPrintsTitle(R.string.text_order_delete);
        findViewById(R.id.back_layout).setOnClickListener(v -> onBackClick(v));
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("key_id", 0);
        }
        listView = (ListView) findViewById(R.id.lv_list);
        reasonAdapter = new DeleteReasonAdapter(this, reasons);
        listView.setAdapter(reasonAdapter);

        reasonEdit = (EditText) findViewById(R.id.et_body);
        // Limits free-text reasons to 100 characters.
        reasonEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        reasonEdit.setVisibility(View.GONE);
        findViewById(R.id.line_bottom).setVisibility(View.GONE);
        listView.setOnItemClickListener((parent, view, position, id) -> onReasonSelected(parent, view, position, id));
        loadReasons(true);
        setNextButton_Button(R.string.text_ok, v -> confirmDelete(v));
    }
}
