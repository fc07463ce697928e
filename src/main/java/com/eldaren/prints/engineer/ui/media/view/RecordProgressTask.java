/*
 * TimerTask that, on each run, increments the view's timeCount, shows it on the progress bar, and
 * stops recording once the count equals recordMaxTime.
 */
package com.eldaren.prints.engineer.ui.media.view;

import java.util.TimerTask;

/**
 * 录制计时,更新进度,到达最大时长时停止录制
 */
class RecordProgressTask extends TimerTask {
    final MovieRecorderView recorderView;

    RecordProgressTask(MovieRecorderView movieRecorderView) {
        this.recorderView = movieRecorderView;
    }

    @Override
    public void run() {
        ++recorderView.timeCount;
        recorderView.progressBar.setProgress(recorderView.timeCount);
        if (recorderView.timeCount == recorderView.recordMaxTime) {
            recorderView.stopRecord();
        }
    }
}
