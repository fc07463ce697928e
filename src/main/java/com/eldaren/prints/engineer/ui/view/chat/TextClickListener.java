/*
 * Click handler holding two strings; a tap hands both, in order, with the tapped view, to the
 * RecvMessageView's openVideoPlayer.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

final class TextClickListener implements View.OnClickListener {
    private final RecvMessageView host;
    /**
     * Stored unchanged and passed as the first argument, with secondText following as the second.
     */
    private final String firstText;
    private final String secondText;

    private TextClickListener(RecvMessageView host, String firstText, String secondText) {
        this.host = host;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static View.OnClickListener create(RecvMessageView host, String firstText, String secondText) {
        return new TextClickListener(host, firstText, secondText);
    }

    @Override
    public void onClick(View v) {
        host.openVideoPlayer(firstText, secondText, v);
    }
}
