/*
 * Routes a click, with its view, to the owning RecvMessageView's openApplyList method.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

final class ApplyListClickListener implements View.OnClickListener {
    private final RecvMessageView host;

    private ApplyListClickListener(RecvMessageView host) {
        this.host = host;
    }

    /**
     * The private constructor leaves this factory as the only way to create one.
     */
    public static View.OnClickListener create(RecvMessageView host) {
        return new ApplyListClickListener(host);
    }

    @Override
    public void onClick(View v) {
        host.openApplyList(v);
    }
}
