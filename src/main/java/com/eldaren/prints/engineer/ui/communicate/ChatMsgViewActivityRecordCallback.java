/*
 * Connects the audio recorder to the chat activity, silencing any voice playback when recording
 * starts and sending the finished clip as a message.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.eldaren.prints.engineer.ui.view.audio.AudioPlayer;
import com.eldaren.prints.engineer.ui.view.audio.AudioRecordCallback;

class ChatMsgViewActivityRecordCallback implements AudioRecordCallback {
    final ChatMsgViewActivity activity;

    ChatMsgViewActivityRecordCallback(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        // Stops the playing animation before any active player, so no clip keeps playing over the
        // recording.
        activity.stopPlayingAnim();
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stop();
        }
    }

    @Override
    public void onRecordFinished(float duration, String fileName) {
        // Truncates toward zero: 0.7 becomes 0 and then 1, 2.9 becomes 2.
        int d = (int) duration;
        if (d == 0) {
            d = 1;
        }
        activity.sendMessage(null, fileName, 5, d);
    }
}
