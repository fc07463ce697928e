/*
 * Ties a DialogPlus item click to the list and MessageModel captured at creation, and hands them,
 * with the dialog, the clicked item, the view and the position, to the half activity's
 * onOperationClick.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.view.View;

import com.eldaren.prints.engineer.models.chat.MessageModel;

import java.util.List;

final class HalfItemClickListener implements com.orhanobut.dialogplus.OnItemClickListener {
    private final ChatMsgViewHalfActivity activity;
    private final List items;
    private final MessageModel model;

    private HalfItemClickListener(ChatMsgViewHalfActivity activity, List items, MessageModel model) {
        this.activity = activity;
        this.items = items;
        this.model = model;
    }

    /**
     * One listener is made per dialog, so the items and model it passes on stay those given here.
     */
    public static com.orhanobut.dialogplus.OnItemClickListener create(ChatMsgViewHalfActivity activity, List items, MessageModel model) {
        return new HalfItemClickListener(activity, items, model);
    }

    @Override
    public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object obj, View view, int position) {
        activity.onOperationClick(items, model, dialog, obj, view, position);
    }
}
