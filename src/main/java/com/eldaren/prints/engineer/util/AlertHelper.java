package com.eldaren.prints.engineer.util;

import android.app.Activity;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

/**
 * 只有确定按钮的提示框，例如权限被拒绝时的说明
 */
public class AlertHelper {

    /**
     * 显示标题和内容，点击确定后关闭，再调用callback（可为null）
     */
    public static void showOkByResId(Activity activity, int titleResId, int messageResId, final ActivityFinishCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ConfirmDialog dialog = ConfirmDialog.create(activity, R.layout.dialog_ok_btn_dialog_layout);
        dialog.setTitle(titleResId)
                .setMessage(messageResId)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }
}
