/*
 * Shows a dialog with an assistant's name, an invitation text, a message field and a rating bar.
 * The constructor only stores the listener. The views are bound in onCreate, so setAssistantName
 * and setInvitation work only after the dialog has been created, for example by show(). The close
 * button dismisses the dialog through onClick, while the confirm button is handled by a separate
 * ConfirmClickListener that is given this dialog.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

public class AssistantDialog extends android.support.v7.app.AppCompatDialog implements View.OnClickListener {

    private TextView nameView;
    private TextView invitationView;
    /**
     * Left package-private, like the rating bar and the listener, so other classes in this package
     * can read the entered message, the rating and the listener.
     */
    EditText leaveMessageEdit;
    RatingBar ratingBar;
    AssistantDialogListener listener;

    public AssistantDialog(Context context, AssistantDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    private void bindViews() {
        nameView = (TextView) findViewById(R.id.dialog_assistant_name_tv);
        invitationView = (TextView) findViewById(R.id.dialog_assistant_evaluate_invitation_tv);
        leaveMessageEdit = (EditText) findViewById(R.id.dialog_assistant_leave_message_et);
        ratingBar = (RatingBar) findViewById(R.id.dialog_assistant_rating_bar);
        findViewById(R.id.dialog_assistant_close_btn).setOnClickListener(this);
        findViewById(R.id.dialog_assistant_confirm_btn).setOnClickListener(confirmListener);
    }

    public void setAssistantName(String name) {
        // nameView is null until onCreate has run bindViews, so calling this earlier throws
        // NullPointerException.
        this.nameView.setText(name);
    }

    public void setInvitation(String invitation) {
        invitationView.setText(invitation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_assistant_close_btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_assistant);
        bindViews();
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * bindViews attaches it during onCreate.
     */
    private View.OnClickListener confirmListener = new ConfirmClickListener(this);
}
