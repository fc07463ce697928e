/*
 * Lets the user pick a community type with two mutually exclusive buttons: 0 selects public and 1
 * selects private. The starting type, whether the community already exists and its id all come
 * from the intent. On confirm, an existing community is updated on the server through
 * setCommunityPrivate. A new one simply hands the chosen type back to the caller in
 * "extra_community_type" and closes.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * 选择圈子的类型（公开或私密）
 */
public class ChooseCommunityTypeActivity extends BaseActivity {
    private View publicButton;
    private View privateButton;
    /**
     * updateSelection highlights the public button for 0 and the private button for any other
     * value.
     */
    private int selectedType;

    private boolean isExist;
    private int communityId;

    private void initView() {
        setPrintsTitle(R.string.text_community_type);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack(v);
            }
        });
        setNextButton_Button(R.string.text_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(v);
            }
        });

        publicButton = findViewById(R.id.type_choose_public_btn);
        privateButton = findViewById(R.id.type_choose_private_btn);
        // Must run after both buttons are looked up, because updateSelection uses them.
        updateSelection();
        findViewById(R.id.type_choose_public_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPublic(v);
            }
        });
        findViewById(R.id.type_choose_private_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPrivate(v);
            }
        });
    }

    final void selectPublic(View view) {
        // Only switches when the type is 1; tapping public while it is already public does
        // nothing.
        if (selectedType == 1) {
            selectedType = 0;
            updateSelection();
        }
    }

    private void updateSelection() {
        if (selectedType == 0) {
            publicButton.setSelected(true);
            privateButton.setSelected(false);
        } else {
            publicButton.setSelected(false);
            privateButton.setSelected(true);
        }
    }

    final void selectPrivate(View view) {
        if (selectedType == 0) {
            selectedType = 1;
            updateSelection();
        }
    }

    final void onConfirm(View view) {
        if (isExist) {
            showWaitingDailog(false);
            // The server reply is handled by ChooseCommunityResultCallback, which receives this
            // activity.
            ServerRequests.setCommunityPrivate(this, communityId, selectedType, new ChooseCommunityResultCallback(this), "");
        } else {
            Intent intent = new Intent();
            intent.putExtra("extra_community_type", selectedType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    final void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_community_type);
        Intent intent = getIntent();
        if (intent != null) {
            selectedType = intent.getIntExtra("extra_community_type", 0);
            isExist = intent.getBooleanExtra("extra_community_is_exist", false);
            // -1 marks a missing id, which the check below treats as an error only for an existing
            // community.
            communityId = intent.getIntExtra("extra_community_id", -1);
        }
        // finish() does not stop this method, so initView still runs before the activity closes.
        if (isExist && communityId == -1) {
            ToastUtils.showToastRes(R.string.text_error_extra_error);
            finish();
        }
        initView();
    }
}
