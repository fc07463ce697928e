/*
 * Wraps a plain Dialog in a builder whose setters return this, so callers chain create, then
 * content and listener setters, then show. The constructor wires every button it finds to dismiss
 * and hides the title; later setters override those defaults. Views are looked up by fixed ids and
 * may be null when a layout lacks one, so each setter checks before touching them.
 */
package com.eldaren.prints.engineer.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

/**
 * 通用确认框：标题、内容（文字或自定义View）、确定和取消按钮。
 * 按钮没有设置监听时点击即关闭；设置了监听则由监听自己决定是否关闭（例如输入为空时保留对话框）。
 * 只有确定按钮的布局（dialog_ok_btn_dialog_layout）里没有取消按钮，相关设置会被忽略。
 */
public class ConfirmDialog {

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final ViewGroup contentLayout;
    private final TextView okButton;
    private final TextView cancelButton;

    private ConfirmDialog(Context context, int layoutResId) {
        dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this call has
        // to precede setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        titleView = (TextView) dialog.findViewById(R.id.dialog_title_tv);
        messageView = (TextView) dialog.findViewById(R.id.dialog_message_tv);
        contentLayout = (ViewGroup) dialog.findViewById(R.id.dialog_content_layout);
        okButton = (TextView) dialog.findViewById(R.id.dialog_ok_btn);
        cancelButton = (TextView) dialog.findViewById(R.id.dialog_cancel_btn);
        // A single listener is shared as the default for both buttons, so a tap closes the dialog
        // until a caller supplies its own.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        if (okButton != null) {
            okButton.setOnClickListener(dismissListener);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(dismissListener);
        }
        // Hidden by default so a dialog without a title leaves no empty header; setTitle makes it
        // visible again.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 带确定和取消按钮的默认确认框
     */
    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context, R.layout.dialog_confirm_dialog_layout);
    }

    /**
     * 使用指定布局，布局中按相同的id查找标题、内容和按钮
     */
    public static ConfirmDialog create(Context context, int layoutResId) {
        return new ConfirmDialog(context, layoutResId);
    }

    public ConfirmDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ConfirmDialog setTitle(int titleResId) {
        // The resource is resolved through the dialog's own context, which is the one passed to
        // create.
        return setTitle(dialog.getContext().getString(titleResId));
    }

    public ConfirmDialog setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ConfirmDialog setMessage(int messageResId) {
        return setMessage(dialog.getContext().getString(messageResId));
    }

    /**
     * 用自定义View替换文字内容，context为对话框所属的Activity
     */
    public ConfirmDialog setCustomView(View view, Context context) {
        // Only an Activity can own the dialog, so any other Context leaves the owner unset.
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        if (contentLayout != null && view != null) {
            // A view that already has a parent makes addView throw, so it is first detached, which
            // also lets a caller reuse the same view.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clearing first makes repeated calls replace the custom view rather than stack views.
            contentLayout.removeAllViews();
            contentLayout.addView(view);
            contentLayout.setVisibility(View.VISIBLE);
            if (messageView != null) {
                messageView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public ConfirmDialog setPositiveText(int textResId) {
        if (okButton != null) {
            okButton.setText(textResId);
        }
        return this;
    }

    public ConfirmDialog setNegativeText(int textResId) {
        if (cancelButton != null) {
            cancelButton.setText(textResId);
        }
        return this;
    }

    /**
     * 显示布局中的确定和取消按钮
     */
    public ConfirmDialog showButtons() {
        if (okButton != null) {
            okButton.setVisibility(View.VISIBLE);
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 确定按钮的监听，监听收到的View是确定按钮（id为dialog_ok_btn）
     */
    public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
        // A null listener is ignored and keeps the dismiss default; a non-null one replaces it
        // entirely, so that listener must call dismiss itself to close the dialog.
        if (okButton != null && listener != null) {
            okButton.setOnClickListener(listener);
        }
        return this;
    }

    public ConfirmDialog setCancelListener(View.OnClickListener listener) {
        if (cancelButton != null && listener != null) {
            cancelButton.setOnClickListener(listener);
        }
        return this;
    }

    public ConfirmDialog setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
        return this;
    }

    /**
     * Returns void, so this call ends a chain; it controls whether the back key can close the
     * dialog.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    /**
     * The isShowing check makes a second dismiss, or one before show, do nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
