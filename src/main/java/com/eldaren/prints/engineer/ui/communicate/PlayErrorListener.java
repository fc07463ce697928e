/*
 * Forwards MediaPlayer playback errors to the chat activity.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.media.MediaPlayer;

final class PlayErrorListener implements MediaPlayer.OnErrorListener {
    private final ChatMsgViewActivity activity;

    private PlayErrorListener(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnErrorListener create(ChatMsgViewActivity activity) {
        return new PlayErrorListener(activity);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Per the Android contract, returning true marks the error as handled, while false makes
        // the player also call its completion listener.
        return activity.onPlayError(mp, what, extra);
    }
}
