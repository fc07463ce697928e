/*
 * Sends the half activity's MediaPlayer completion to resetRecvAnim with the finished player,
 * unlike HalfPlaybackCompletionListener, which calls resetSendAnim.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.media.MediaPlayer;

final class HalfAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ChatMsgViewHalfActivity activity;

    private HalfAudioCompletionListener(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(ChatMsgViewHalfActivity activity) {
        return new HalfAudioCompletionListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.resetRecvAnim(mp);
    }
}
