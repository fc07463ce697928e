/*
 * Downloads the update package on a worker thread and reports back to the owning AppUpdater
 * through its handler: message 1 after each read, 2 at end of stream, and 3 when no storage path
 * is available. It reads the URL from AppPrefs, writes to AppUpdater.apkPath, and stops early once
 * owner.cancelled becomes true.
 */
package com.eldaren.prints.engineer.update;

import android.os.Environment;
import android.text.TextUtils;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadRunnable implements Runnable {

        final AppUpdater owner;

        DownloadRunnable(AppUpdater owner) {
            this.owner = owner;
        }


        @Override
        public void run() {
            // When offline, a toast is shown and the download dialog is closed without any handler
            // message.
            if(!MyApplication.userSession.isNetworkConnected(owner.context)){
                ToastUtils.showToastRes(R.string.text_check_network);
                owner.dismissDownloadDialog();
                return;
            }
            try {
                URL url = new URL(AppPrefs.getInstance().getUpdateUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                String path = "";

                // path stays empty unless external storage is mounted, and an empty path sends
                // message 3 instead of writing anything.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File file = new File(AppUpdater.storageDir);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    path = AppUpdater.apkPath;
                }

                if (TextUtils.isEmpty(path)) {
                    is.close();
                    conn.disconnect();
                    owner.handler.sendEmptyMessage(3);
                    return;
                }
                File apkFile = new File(path);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte buf[] = new byte[1024];

                    // Each pass reads up to 1024 bytes. Progress is count over the reported length
                    // as a percentage; for example, 300 KB of a 1200 KB file gives 25. Message 1
                    // goes out before the end check, so the last progress update comes before
                    // message 2.
                    do {
                        int numread = is.read(buf);
                        if (numread > 0) {
                            count += numread;
                        }

                        owner.progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        owner.handler.sendEmptyMessage(1);
                        if (numread <= 0) {
                            // 下载完成通知安装
                            owner.handler.sendEmptyMessage(2);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!owner.cancelled);// 点击取消就停止下载.
                } finally {
                    // The nested finally closes the file first, then the input stream and
                    // connection, even if closing the file throws.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        is.close();
                        conn.disconnect();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                owner.dismissDownloadDialog();
            }

        }
    }
