/*
 * Lets the chat activity reset its voice-message animation when a MediaPlayer finishes a clip.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.media.MediaPlayer;

final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ChatMsgViewActivity activity;

    private PlayCompletionListener(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(ChatMsgViewActivity activity) {
        return new PlayCompletionListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.resetRecvAnim(mp);
    }
}
