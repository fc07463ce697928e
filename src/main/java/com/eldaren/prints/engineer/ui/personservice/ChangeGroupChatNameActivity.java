/*
 * Renames a group chat. onCreate reads the talk id, talk type, group type, group id and current
 * name from the intent. If any of the four ids is missing (-1), it shows an error toast and
 * finishes. The editor is pre-filled with the current name, cursor at the end. Confirming rejects
 * a name that is blank after trimming, then sends the name with the group type and id to
 * updateGroupName, and ChangeGroupNameCallback receives the result.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * ClassName: ChangeGroupChatNameActivity
 * Description: 修改群聊名称
 */
public class ChangeGroupChatNameActivity extends BaseActivity {
    private int talkId, talkType, groupType, groupId;
    private EditText nameEdit;
    private String groupName;
    /**
     * Holds this activity and is passed as the request context.
     */
    private Context context = this;

    final void onConfirmClick(View v) {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastRes(R.string.text_cannot_set_empty_group_name);
        } else {
            // Only the emptiness check uses the trimmed text; the text sent is read again
            // untrimmed, so leading and trailing spaces are kept.
            String nickName = nameEdit.getText().toString();
            ServerRequests.updateGroupName(context, groupType, groupId, nickName, new ChangeGroupNameCallback(this), "request_change_group_name");
        }
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group_chat_name);
        Intent intent = getIntent();
        if (intent != null) {
            talkId = intent.getIntExtra("extra_talk_id", -1);
            talkType = intent.getIntExtra("extra_talk_type", -1);
            groupType = intent.getIntExtra("extra_gtype", -1);
            groupId = intent.getIntExtra("extra_gid", -1);
            groupName = intent.getStringExtra("extra_group_name");
        }
        if (groupType == -1 || groupId == -1
                || talkId == -1 || talkType == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            // finish() only schedules closing, so the views below are still set up.
            this.finish();
        }
        nameEdit = (EditText) findViewById(R.id.group_name_et);
        if (!TextUtils.isEmpty(groupName)) {
            nameEdit.setText(groupName);
            nameEdit.setSelection(groupName.length());
        }
        setPrintsTitle(R.string.text_change_group_chat_name);
        findViewById(R.id.back_iv).setOnClickListener(ChangeGroupNameConfirmListener.create(this));
        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, ChangeGroupNameCancelListener.create(this));
    }
}
