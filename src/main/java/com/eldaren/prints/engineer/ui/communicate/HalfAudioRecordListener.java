/*
 * Connects recorder callbacks to the half activity: starting a recording stops voice playback and
 * any playing AudioPlayer, and a finished recording is sent with its path and length in whole
 * seconds.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.eldaren.prints.engineer.ui.view.audio.AudioPlayer;
import com.eldaren.prints.engineer.ui.view.audio.AudioRecordCallback;

class HalfAudioRecordListener implements AudioRecordCallback {
    final ChatMsgViewHalfActivity activity;

    HalfAudioRecordListener(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        activity.stopVoicePlaying();
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stop();
        }
    }

    @Override
    public void onRecordFinished(float second, String path) {
        // The cast drops the fraction, e.g. 2.7 becomes 2, and 0.4 becomes 0 and then 1.
        int _second = (int) second;
        // recordings shorter than one second count as one second
        if (_second == 0) {
            _second = 1;
        }
        activity.sendMessage(null, path, 5, _second);
    }
}
