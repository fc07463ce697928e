/*
 * A bottom sheet: the window is pinned to the screen's bottom edge, spans the full width and wraps
 * its height, using the theme passed in. Each setter binds one row's click listener and returns
 * the dialog for chaining; none of them dismisses the dialog.
 */
package com.eldaren.prints.engineer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eldaren.prints.engineer.R;

/**
 * 邀请同事的底部选择框：微信分享、复制下载链接、从通讯录选择
 */
public class InviteDialog extends Dialog {

    private final View shareView;
    private final View copyView;
    private final View contactView;

    public InviteDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_invite_layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        shareView = findViewById(R.id.invite_dialog_share_layout);
        copyView = findViewById(R.id.invite_dialog_copy_layout);
        contactView = findViewById(R.id.invite_dialog_contact_layout);
    }

    public InviteDialog setShareListener(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
        return this;
    }

    public InviteDialog setCopyListener(View.OnClickListener listener) {
        copyView.setOnClickListener(listener);
        return this;
    }

    /**
     * Binds the listener to the contact row, the third of the three rows.
     */
    public InviteDialog setCancelListener(View.OnClickListener listener) {
        contactView.setOnClickListener(listener);
        return this;
    }
}
