/*
 * Relays the VideoView completion event to VideoPlayerActivity.onVideoCompletion, which resets the
 * saved position and pauses playback.
 */
package com.eldaren.prints.engineer.ui.media;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoPlayerActivity activity;

    private VideoCompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(VideoPlayerActivity activity) {
        return new VideoCompletionListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.onVideoCompletion(mediaPlayer);
    }
}
