/*
 * Relays the VideoView prepared event to VideoPlayerActivity.onVideoPrepared, which seeks to the
 * saved position and starts playback.
 */
package com.eldaren.prints.engineer.ui.media;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoPlayerActivity activity;

    private VideoPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnPreparedListener create(VideoPlayerActivity activity) {
        return new VideoPreparedListener(activity);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.onVideoPrepared(mediaPlayer);
    }
}
