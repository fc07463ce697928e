package com.eldaren.prints.engineer.ui.view.audio;

/**
 * Receives the start and the result of a voice recording on an AudioRecorderButton.
 */
public interface AudioRecordCallback {
    void onRecordStart();

    /**
     * A recording long enough to keep: its length in seconds and its file.
     */
    void onRecordFinished(float seconds, String path);
}
