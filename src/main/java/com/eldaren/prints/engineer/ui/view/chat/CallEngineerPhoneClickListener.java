/*
 * Click handler bound to one ExtModel: a tap calls the RecvMessageView's callEngineerPhone with
 * that model and the tapped view.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

import com.eldaren.prints.engineer.models.chat.ExtModel;

final class CallEngineerPhoneClickListener implements View.OnClickListener {
    private final RecvMessageView host;
    /**
     * Captured once at creation, so each tap passes this same model.
     */
    private final ExtModel model;

    private CallEngineerPhoneClickListener(RecvMessageView host, ExtModel model) {
        this.host = host;
        this.model = model;
    }

    public static View.OnClickListener create(RecvMessageView host, ExtModel model) {
        return new CallEngineerPhoneClickListener(host, model);
    }

    @Override
    public void onClick(View v) {
        host.callEngineerPhone(model, v);
    }
}
