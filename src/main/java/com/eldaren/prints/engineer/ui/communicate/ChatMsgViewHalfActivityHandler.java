/*
 * Applies UI updates to ChatMsgViewHalfActivity from messages posted to this Handler, with its own
 * codes: 1 installs the loaded list, 4 merges one message, 3 reports read messages, and 2 focuses
 * msgEditText and shows the keyboard. These codes differ from ChatMsgViewActivityHandler's, so a
 * sender must use the numbers for its own activity. The weak reference lets the activity be
 * collected, and messages that arrive after that do nothing.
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

class ChatMsgViewHalfActivityHandler extends Handler {
    private WeakReference<ChatMsgViewHalfActivity> activityRef;

    /**
     * Handler's no-argument constructor takes the calling thread's Looper and throws if that
     * thread has none.
     */
    public ChatMsgViewHalfActivityHandler(ChatMsgViewHalfActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ChatMsgViewHalfActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                // locally stored messages loaded
                case 1:
                    activity.messages = (List<MessageModel>) msg.obj;
                    activity.msgAdapter.setData(activity.messages);
                    // A null or empty list skips the reversal and calls onRefresh instead.
                    if (activity.messages != null && activity.messages.size() > 0) {
                        Collections.reverse(activity.messages);
                        activity.msgAdapter.notifyDataSetChanged();
                        activity.scrollToBottomDelayed(0);
                    } else {
                        activity.onRefresh();
                    }
                    break;
                // a message was added or changed
                case 4:
                    try {
                        MessageModel messageModel = (MessageModel) (msg.obj);
                        int r = activity.messages.size();
                        boolean touched = false;
                        // Matching is by msgkey. For example, messages keyed 7 and 8 with an
                        // incoming 8 give an in-place swap at index 1 and a notify, while an
                        // incoming 9 is appended, scrolled to and saved through the MessageDao.
                        for (int i = 0; i < r; i++) {
                            long msgKey = activity.messages.get(i).getMsgkey();
                            if (msgKey == messageModel.getMsgkey()) {
                                touched = true;
                                activity.messages.remove(i);
                                activity.messages.add(i, messageModel);
                                break;
                            }
                        }
                        if (!touched) {
                            activity.messages.add(messageModel);
                            activity.msgAdapter.setData(activity.messages);
                            activity.scrollToBottomDelayed(300);
                            PrintsDatabaseHelper.getInstance().getMessageDao().save(activity.recvInfo, messageModel);
                        } else {
                            activity.msgAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    activity.reportReadMessages();
                    break;
                // focus the input and show the keyboard
                case 2:
                    activity.msgEditText.requestFocus();
                    activity.addCheckBox.setChecked(false);
                    activity.inputMethodManager.showSoftInput(activity.msgEditText, InputMethodManager.SHOW_FORCED);
                    break;
            }
        }
    }
}
