package com.eldaren.prints.engineer.ui.view.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice message at a time. Starting a new one stops the one playing.
 */
public class AudioPlayer {

    private static MediaPlayer mediaPlayer;

    private AudioPlayer() {
    }

    /**
     * Plays the file or URL. onCompletion hears the end, onError a failure, including a failure
     * to open the source.
     */
    public static void play(String path, MediaPlayer.OnCompletionListener onCompletion,
                            MediaPlayer.OnErrorListener onError) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletion);
            mediaPlayer.setOnErrorListener(onError);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (onError != null) {
                onError.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public static boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frees the player; the next play makes a new one.
     */
    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
