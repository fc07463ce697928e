/*
 * Drives the in-app update flow shared by its subclasses. The constructor creates an UpdateHandler
 * and registers an UpdateMessageHandler with MessageDispatcher. An update-check reply reaching
 * that listener posts message 5, the handler calls showUpdateDialog, and the upgrade button starts
 * a thread running DownloadRunnable. That thread writes the package to apkPath and feeds progress,
 * completion or failure back through handler, which calls updateProgress, installApk or the dialog
 * hooks. The fields context, handler, cancelled and progress are the state the helper classes read
 * and write.
 */
package com.eldaren.prints.engineer.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.callback.BundleCallback;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.util.AppPrefs;

import java.io.File;

public abstract class AppUpdater {

    private static final String TAG = AppUpdater.class.getSimpleName();
    /**
     * Root of external storage with a trailing slash; apkPath is a fixed file name inside it, so
     * each download overwrites the last.
     */
    static final String storageDir = Environment.getExternalStorageDirectory()
            .toString() + "/";
    static final String apkPath = storageDir + "com.eldaren.prints.custom.apk";

    private Thread downloadThread;

    protected Context context;
    protected UpdateHandler handler;
    protected boolean cancelled = false;
    protected int progress;

    private Dialog dialog;

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    BundleCallback messageListener = new UpdateMessageHandler(this);
    private Runnable downloadTask = new DownloadRunnable(this);

    public AppUpdater(Context context) {
        this.context = context;
        // handler is created before registration so that a message delivered to messageListener
        // can post through it.
        handler = new UpdateHandler(this);
        if (!MessageDispatcher.getInstance().getDispatcher().isRegistered(messageListener, TAG)) {
            MessageDispatcher.getInstance().getDispatcher().register(messageListener, TAG);
        }
    }

    public void registerContext(Context ctx) {
        ServerRequests.sendClientInfo(ctx);
    }

    /**
     * 升级按钮
     */
    final void onUpgradeClick(boolean bindMustUpdate, DialogInterface dialog,
                              int which) {
        dialog.dismiss();
        beginDownload(bindMustUpdate);
    }

    /**
     * 进行下载
     */
    private void beginDownload(boolean bindMustUpdate) {
        showDownloadDialog(bindMustUpdate);
        startDownloadThread();
    }

    private void startDownloadThread() {
        // Cleared before each new thread so that a cancel from an earlier download does not stop
        // this one.
        cancelled = false;
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    final void installApk() {
        File file = new File(apkPath);
        // Nothing happens when the file is absent.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("file://" + file.toString());
            // From Android 7 a file:// address may not leave the app, so the installer is given
            // the FileProvider's content address and leave to read it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    protected abstract void updateProgress();

    protected abstract void dismissDownloadDialog();

    protected abstract void showDownloadDialog(boolean bindMustUpdate);

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Closes any prompt already showing so that only one is open, and builds nothing when
     * AppState.activity is null. When bindMustUpdate is true the prompt can be dismissed and gets
     * a postpone button. When it is false the prompt has only the upgrade button and cannot be
     * cancelled. Exceptions from show are printed and ignored.
     */
    public void showUpdateDialog(final boolean bindMustUpdate) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AppState.activity != null) {
            AlertDialog.Builder updateDialog = new AlertDialog.Builder(AppState.activity);
            updateDialog.setTitle("有新的版本");
            updateDialog.setMessage(AppPrefs.getInstance().getUpdateContent());
            updateDialog.setCancelable(bindMustUpdate);
            // 点击升级后的操作
            updateDialog.setNegativeButton("升级",
                    (dialog, which) -> onUpgradeClick(bindMustUpdate, dialog, which));
            // 点击取消后的操作
            if (bindMustUpdate)
                updateDialog.setPositiveButton("以后再说",
                        (dialog, which) -> dismissDialog(dialog, which));
            dialog = updateDialog.create();
            dialog.setCancelable(bindMustUpdate);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Exceptions while dismissing are silently ignored.
     */
    public void dismissUpdateDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

}
