package com.eldaren.prints.engineer.ui.communicate;

import android.media.MediaPlayer;

/**
 * Forwards player errors to onRecvVoiceError with the player's what and extra codes.
 */
final class HalfAudioErrorListener implements MediaPlayer.OnErrorListener {
    private final ChatMsgViewHalfActivity activity;

    private HalfAudioErrorListener(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnErrorListener create(ChatMsgViewHalfActivity activity) {
        return new HalfAudioErrorListener(activity);
    }

    /**
     * The returned boolean comes from onRecvVoiceError and is handed back to MediaPlayer unchanged.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return activity.onRecvVoiceError(player, what, extra);
    }
}
