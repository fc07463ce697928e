/*
 * Applies UI updates to ChatMsgViewActivity from messages posted to this Handler, keyed by
 * msg.what: 1 installs the locally loaded list, 5 merges one added or changed message, 4 reports
 * visible messages as read, and 3 focuses the input with the keyboard. The activity is held
 * weakly, so a message that arrives after the activity has been collected is dropped, and any
 * other what code is ignored.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.chat.MessageModel;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

class ChatMsgViewActivityHandler extends Handler {
    private WeakReference<ChatMsgViewActivity> activityRef;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so this must
     * be built on a thread that has one, normally the main thread.
     */
    public ChatMsgViewActivityHandler(ChatMsgViewActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ChatMsgViewActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                // locally stored messages loaded
                case 1:
                    activity.messageList = (List<MessageModel>) msg.obj;
                    activity.messageAdapter.setData(activity.messageList);
                    if (activity.messageList != null && activity.messageList.size() > 0) {
                        // The reversal happens in place on the same list given to setData, and
                        // only then is the adapter notified and the view scrolled to the bottom
                        // with no delay.
                        Collections.reverse(activity.messageList);
                        activity.messageAdapter.notifyDataSetChanged();
                        activity.scrollToBottomDelayed(0);
                    } else {
                        activity.onRefresh();
                    }
                    break;
                // a message was added or changed
                case 5:
                    try {
                        MessageModel messageModel = (MessageModel) (msg.obj);
                        int r = activity.messageList.size();
                        boolean touched = false;
                        // With keys 10, 11 and 12, an incoming 11 replaces index 1 in place; an
                        // incoming 13 finds no match, so it is appended, scrolled to with delay
                        // 300 and saved.
                        for (int i = 0; i < r; i++) {
                            long msgKey = activity.messageList.get(i).getMsgkey();
                            if (msgKey == messageModel.getMsgkey()) {
                                touched = true;
                                activity.messageList.remove(i);
                                activity.messageList.add(i, messageModel);
                                break;
                            }
                        }
                        if (!touched) {
                            activity.messageList.add(messageModel);
                            activity.messageAdapter.setData(activity.messageList);
                            activity.scrollToBottomDelayed(300);
                            PrintsDatabaseHelper.getInstance().getMessageDao().save(activity.recvInfo, messageModel);
                        } else {
                            activity.messageAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    activity.reportVisibleRead();
                    break;
                // focus the input and show the keyboard
                case 3:
                    activity.inputEdit.requestFocus();
                    activity.addCheckBox.setChecked(false);
                    activity.inputMethodManager.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_FORCED);
                    break;
            }
        }
    }
}
