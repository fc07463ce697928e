/*
 * Forwards MediaPlayer errors, with their what and extra codes, to
 * IsReadActivity.onVoicePlayError.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.media.MediaPlayer;

final class ReadErrorListener implements MediaPlayer.OnErrorListener {
    private final IsReadActivity activity;

    private ReadErrorListener(IsReadActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnErrorListener create(IsReadActivity activity) {
        return new ReadErrorListener(activity);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        // Under MediaPlayer's contract, returning false also makes the player call its completion
        // listener, while true stops that.
        return activity.onVoicePlayError(mediaPlayer, i, i2);
    }
}
