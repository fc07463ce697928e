/*
 * Concrete AppUpdater that shows download progress in an AlertDialog holding a ProgressBar from
 * R.layout.progress. UpdateHandler calls updateProgress with the shared progress value, and calls
 * dismissDownloadDialog when the download ends or fails. The cancel button sets cancelled, which
 * DownloadRunnable checks after each chunk.
 */
package com.eldaren.prints.engineer.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.util.AppPrefs;

public class ProgressUpdateDialog extends AppUpdater {

    /**
     * Separate from the base class's private update prompt; this one holds only the download
     * dialog.
     */
    private Dialog dialog;

    private ProgressBar progressBar;

    public ProgressUpdateDialog(Context context) {
        super(context);
    }

    /**
     * Only closes the dialog and raises the flag; the worker notices it after its current chunk.
     */
    final void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        cancelled = true;
    }

    @Override
    protected void updateProgress() {
        progressBar.setProgress(progress);
    }

    @Override
    protected void showDownloadDialog(boolean bindMustUpdate) {
        // Nothing is shown without a current activity. A true bindMustUpdate makes the dialog
        // cancelable with a cancel button. A false one leaves the download with no way to stop it
        // from here.
        if (AppState.activity != null) {
            // 构造软件下载对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(AppState.activity);
            builder.setTitle(AppPrefs.getInstance().getUpdateTitle());
            builder.setMessage("正在下载，请稍候");
            // 给下载对话框增加进度条
            final LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.progress, null);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            builder.setView(view);
            builder.setCancelable(bindMustUpdate);
            // 取消更新
            if (bindMustUpdate)
                builder.setNegativeButton("取消",
                        (dialog, which) -> onCancelClick(dialog, which));
            dialog = builder.create();
            dialog.setCancelable(bindMustUpdate);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void dismissDownloadDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
