/*
 * Click listener for a DialogPlus options dialog about one chat message.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.view.View;

import com.eldaren.prints.engineer.models.chat.MessageModel;

import java.util.List;

final class OperationClickListener implements com.orhanobut.dialogplus.OnItemClickListener {
    private final ChatMsgViewActivity activity;
    private final List list;
    private final MessageModel model;

    /**
     * The list and model are bound when the dialog is built, so later clicks act on that message
     * and option list, not the current selection.
     */
    private OperationClickListener(ChatMsgViewActivity activity, List list, MessageModel model) {
        this.activity = activity;
        this.list = list;
        this.model = model;
    }

    public static com.orhanobut.dialogplus.OnItemClickListener create(ChatMsgViewActivity activity, List list, MessageModel model) {
        return new OperationClickListener(activity, list, model);
    }

    @Override
    public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object object, View view, int position) {
        // Passes the dialog, clicked item, view and position through unchanged, so the activity
        // can dismiss the dialog and choose the action from the position.
        activity.onOperationClick(list, model, dialog, object, view, position);
    }
}
