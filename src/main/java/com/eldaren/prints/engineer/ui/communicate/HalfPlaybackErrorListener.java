package com.eldaren.prints.engineer.ui.communicate;

import android.media.MediaPlayer;

/**
 * Forwards player errors to onSendVoiceError with the player's what and extra codes.
 */
final class HalfPlaybackErrorListener implements MediaPlayer.OnErrorListener {
    private final ChatMsgViewHalfActivity activity;

    private HalfPlaybackErrorListener(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnErrorListener create(ChatMsgViewHalfActivity activity) {
        return new HalfPlaybackErrorListener(activity);
    }

    /**
     * The returned boolean is the result of onSendVoiceError, as MediaPlayer expects from an
     * error listener.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return activity.onSendVoiceError(player, what, extra);
    }
}
