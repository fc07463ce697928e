/*
 * Collects a reason for joining a community and submits it. onCreate requires the
 * "extra_community_id" extra; if the Intent is missing or the id is -1, it shows a toast and
 * returns before initViews. In that case no title, listeners or input field are set up. The send
 * button leads to submitReason, which posts the typed text, with the reply handled by
 * ApplyCommunityCallback.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * 输入申请加入社区的理由
 */
public class InputApplyCommunityReasonActivity extends BaseActivity {


    /**
     * community id
     */
    private int communityId;

    /**
     * 理由输入框
     */
    private EditText reasonEditText;

    /**
     * 初始化控件
     */
    private void initViews() {


        setPrintsTitle(R.string.text_community_apply_review_title);

        findViewById(R.id.root).setOnClickListener(CloseClickListenerAlt.getInstance());

        findViewById(R.id.back_layout).setOnClickListener(ApplyReasonSecondClickListener.create(this));

        setNextButton_Button(R.string.text_send,ApplyReasonFirstClickListener.create(this));

        // This field is only assigned here, so submitReason depends on initViews having run.
        reasonEditText = (EditText) findViewById(R.id.reason_et);


    }

    /**
     * 提交理由
     * @param view
     */
    final void submitReason(View view) {

        showWaitingDailog(false);

        // The text is sent as typed, neither trimmed nor checked for emptiness.
        ServerRequests.submitCommunityMark(this,
                communityId,
                reasonEditText.getText().toString(),
                new ApplyCommunityCallback(this),
                "");


    }

    /**
     * 返回按钮
     *
     * @param view
     */
    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_add_comunity_reason);


        Intent intent = getIntent();

        if (intent == null) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            return;
        }

        // -1 is the default that marks a missing id, so a real id of -1 would be rejected as well.
        communityId = intent.getIntExtra("extra_community_id", -1);


        if (communityId == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            return;
        }

        initViews();


    }
}
