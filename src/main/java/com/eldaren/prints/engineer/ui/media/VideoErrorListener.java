/*
 * Relays VideoView playback errors to VideoPlayerActivity.onVideoError and returns its result, so
 * the error counts as handled.
 */
package com.eldaren.prints.engineer.ui.media;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoPlayerActivity activity;

    private VideoErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnErrorListener create(VideoPlayerActivity activity) {
        return new VideoErrorListener(activity);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return activity.onVideoError(mediaPlayer, i, i1);
    }
}
