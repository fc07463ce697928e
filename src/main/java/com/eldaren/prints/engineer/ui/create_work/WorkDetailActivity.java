/*
 * Work item detail screen with back, settings and pigeonhole actions. Delete and pigeonhole both
 * send a state change for the work id from the intent, 0 after a confirmed delete and 1 for
 * pigeonhole, and the reply goes to a separate callback.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

public class WorkDetailActivity extends BaseActivity {

    private int workId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        setPrintsTitle(R.string.text_work_detail_title);
        findViewById(R.id.back_layout).setOnClickListener(this::onBackClick);
        findViewById(R.id.set_vg).setOnClickListener(this::onSetClick);
        if (getIntent() != null) {
            workId = getIntent().getIntExtra("key_id", 0);
            // An extra of 1 hides the pigeonhole row and any other value wires its click; without
            // an intent the row stays visible but has no listener.
            if (getIntent().getIntExtra("pigeonhole", 0) == 1)
                findViewById(R.id.pigeonhole_vg).setVisibility(View.GONE);
            else
                findViewById(R.id.pigeonhole_vg).setOnClickListener(this::onPigeonholeClick);
        }
    }

    /**
     * Shows a confirmation first; only the confirm button leads to the state change.
     */
    public void delete(View v) {
        final ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage(R.string.text_work_delete_dialog).setConfirmListener(view -> onConfirmDelete(dialog, view));
        dialog.show();
    }

    final void onConfirmDelete(ConfirmDialog dialog, View view) {
        // A dismiss failure is logged and the state change still goes out.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        changeWorkState(0);
    }

    final void onBackClick(View view) {
        finish();
    }

    private void changeWorkState(int state) {
        showWaitingDailog(true);
        ServerRequests.setTaskBusinessType(this, workId, state, new WorkDetailSubmitCallback(this), "");
    }

    final void onSetClick(View view) {
        Intent intent = new Intent(this, WorkSetActivity.class);
        intent.putExtra("key_id", workId);
        startActivity(intent);
    }

    void onPigeonholeClick(View view) {
        changeWorkState(1);
    }
}
