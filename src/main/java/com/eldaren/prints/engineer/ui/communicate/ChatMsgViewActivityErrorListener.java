/*
 * Hands MediaPlayer errors to ChatMsgViewActivity.onPlayComplete with the what and extra codes and
 * returns its boolean unchanged.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.media.MediaPlayer;

final class ChatMsgViewActivityErrorListener implements MediaPlayer.OnErrorListener {
    private final ChatMsgViewActivity activity;

    private ChatMsgViewActivityErrorListener(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnErrorListener create(ChatMsgViewActivity activity) {
        return new ChatMsgViewActivityErrorListener(activity);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // MediaPlayer reads true as handled, while false makes it go on to call the completion
        // listener.
        return activity.onPlayComplete(player, what, extra);
    }
}
