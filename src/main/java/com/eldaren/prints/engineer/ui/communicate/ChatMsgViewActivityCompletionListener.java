/*
 * Routes MediaPlayer completion to ChatMsgViewActivity.resetSendAnim, passing along the player
 * that finished.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.media.MediaPlayer;

final class ChatMsgViewActivityCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ChatMsgViewActivity activity;

    private ChatMsgViewActivityCompletionListener(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener that holds a strong reference to the activity.
     */
    public static MediaPlayer.OnCompletionListener create(ChatMsgViewActivity activity) {
        return new ChatMsgViewActivityCompletionListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.resetSendAnim(player);
    }
}
