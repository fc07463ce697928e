/*
 * Forwards the recorder's finish callback to RecordVideoActivity.finishRecording, which checks the
 * length and returns the recorded file path.
 */
package com.eldaren.prints.engineer.ui.media;

import com.eldaren.prints.engineer.ui.media.view.RecordFinishListener;

final class StopRecordListener implements RecordFinishListener {
    private final RecordVideoActivity activity;

    private StopRecordListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    public static RecordFinishListener create(RecordVideoActivity activity) {
        return new StopRecordListener(activity);
    }

    @Override
    public void onFinish() {
        activity.finishRecording();
    }
}
