/*
 * Tells IsReadActivity.showVoiceIdle, with the player, when MediaPlayer finishes playback, for the
 * activity captured by create.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.media.MediaPlayer;

final class ReadCompletionListener implements MediaPlayer.OnCompletionListener {
    private final IsReadActivity activity;

    private ReadCompletionListener(IsReadActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(IsReadActivity activity) {
        return new ReadCompletionListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.showVoiceIdle(mediaPlayer);
    }
}
