/*
 * Relays MediaPlayer completion to the half activity's resetSendAnim with the player that
 * finished; HalfAudioCompletionListener handles the other path through resetRecvAnim.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.media.MediaPlayer;

final class HalfPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ChatMsgViewHalfActivity activity;

    private HalfPlaybackCompletionListener(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(ChatMsgViewHalfActivity activity) {
        return new HalfPlaybackCompletionListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.resetSendAnim(player);
    }
}
