/*
 * Edits one text of a community, its name or its introduction, chosen by the "key_type" extra.
 * onCreate reads the type, community id and current text, then sets the title, hint and length
 * limit for that type and fills the editor. onSaveClick sends the trimmed text to the server
 * through a CommunitySetCallback bound to this activity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.BaseActivity;

public class CommunitySetActivity extends BaseActivity {
    private String initialText;
    // 1:名字 2：介绍
    private int type;
    private int communityId;
    @BindView(R.id.remark_et)
    EditText remark_et;


    /**
     * 保存
     */
    final void onSaveClick(View view) {
        String newValue = remark_et.getText().toString().trim();
        // Empty or whitespace-only input sends nothing.
        if (!TextUtils.isEmpty(newValue)) {
            showWaitingDailog(true);
            // The same value fills both text arguments, and the tag is "edit_about" whichever
            // field is being edited.
            ServerRequests.updateCommunityInfo(this, type, communityId, newValue, newValue, new CommunitySetCallback(CommunitySetActivity.this), "edit_about");
        }
    }

    /**
     * 返回
     */
    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_set);
        findViewById(R.id.back_layout).setOnClickListener(CommunitySetBClickListener.create(this));
        if (getIntent() != null) {
            // A missing type defaults to 1, the name editor, and a missing id defaults to 0.
            type = getIntent().getIntExtra("key_type", 1);
            communityId = getIntent().getIntExtra("key_id", 0);
            initialText = getIntent().getStringExtra("key_body");
        }
        ButterKnife.bind(this);
        setNextButton_Button(R.string.text_save, CommunitySetAClickListener.create(this));
        // The name is limited to 10 characters; the introduction gets 150 characters over five
        // lines. Any other type keeps the layout's hint and filters.
        if (type == 1) {
            setPrintsTitle(R.string.text_community_info_name);
            remark_et.setHint(R.string.text_community_edit_name_hint);
            remark_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (type == 2) {
            setPrintsTitle(R.string.text_community_info_about);
            remark_et.setHint(R.string.text_community_edit_about_hint);
            remark_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            remark_et.setLines(5);
        }
        // A null initialText leaves the box empty.
        remark_et.setText(initialText);
    }
}
