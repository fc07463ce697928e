/*
 * Drives a MediaRecorder from the button's touch events, with the state kept in recording,
 * wantCancel, startTime and recordFile. ACTION_DOWN opens a new AMR file in the cache and starts
 * the recorder. Moves switch the label between recording and cancel as the finger crosses the
 * cancel line, UP finishes with that choice, and CANCEL always discards. finishRecording stops and
 * releases the recorder before it decides, and a recording reaches onRecordFinished only if it
 * stopped cleanly and was not cancelled; in every other case the file is deleted. reset abandons a
 * recording from outside.
 */
package com.eldaren.prints.engineer.ui.view.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * Hold-to-talk button. Pressing starts recording a voice note, releasing sends it to the
 * listener; sliding the finger up off the button before releasing cancels it. A recording the
 * recorder could not finish (one released at once) is dropped.
 */
public class AudioRecorderButton extends Button {

    /**
     * Labels for the idle, recording and about-to-cancel states.
     */
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";
    /**
     * How far above the button the finger must move to cancel.
     */
    private static final int CANCEL_DISTANCE = 50;

    private AudioRecordCallback listener;
    private MediaRecorder recorder;
    private File recordFile;
    private long startTime;
    private boolean recording = false;
    private boolean wantCancel = false;

    public AudioRecorderButton(Context context) {
        super(context);
        reset();
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public void setAudioRecordListener(AudioRecordCallback listener) {
        this.listener = listener;
    }

    /**
     * Back to the idle state; a recording in progress is stopped and thrown away.
     */
    public void reset() {
        // Only a running recording has a recorder and a file to free.
        if (recording) {
            stopRecorder();
            deleteRecordFile();
        }
        recording = false;
        wantCancel = false;
        setText(TEXT_NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // getY is measured from the button's top, so negative values are above it; the
                    // cancel label shows once the finger is more than 50 px above the top edge.
                    wantCancel = event.getY() < -CANCEL_DISTANCE;
                    setText(wantCancel ? TEXT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The last move decides: sliding back down before release clears wantCancel, and
                // the recording is sent.
                finishRecording(wantCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture cancelled by the system always discards the recording.
                finishRecording(true);
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture so MOVE and UP keep arriving after DOWN; the
        // button's own click handling is never run.
        return true;
    }

    private void startRecording() {
        File dir = new File(getContext().getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each recording its own file in cacheDir/voice.
        recordFile = new File(dir, System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure at any setup step frees the recorder and removes the file; recording stays
            // false, so the following UP is ignored.
            stopRecorder();
            deleteRecordFile();
            return;
        }
        // The clock starts only after recorder.start has succeeded.
        startTime = System.currentTimeMillis();
        recording = true;
        wantCancel = false;
        setText(TEXT_RECORDING);
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    private void finishRecording(boolean cancel) {
        if (!recording) {
            return;
        }
        // Wall-clock length from start to release; 2350 ms is reported as 2.35 seconds.
        long duration = System.currentTimeMillis() - startTime;
        // stop throws when no usable audio was captured, as on a very short press, and that comes
        // back as false.
        boolean stopped = stopRecorder();
        recording = false;
        setText(TEXT_NORMAL);
        if (cancel || !stopped) {
            deleteRecordFile();
            return;
        }
        if (listener != null) {
            listener.onRecordFinished(duration / 1000f, recordFile.getAbsolutePath());
        }
    }

    /**
     * Returns false when the recorder failed to stop, which leaves no usable file.
     */
    private boolean stopRecorder() {
        boolean stopped = false;
        if (recorder != null) {
            try {
                recorder.stop();
                stopped = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The recorder is released whether or not stop succeeded, and set to null so a second
            // call does nothing.
            recorder.release();
            recorder = null;
        }
        return stopped;
    }

    private void deleteRecordFile() {
        if (recordFile != null && recordFile.exists()) {
            recordFile.delete();
        }
        // Cleared even when no file existed, so no later call sees an old path.
        recordFile = null;
    }
}
