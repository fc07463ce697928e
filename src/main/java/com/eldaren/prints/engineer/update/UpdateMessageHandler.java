/*
 * Listener registered by AppUpdater that handles the update-check reply (what 10000) and the
 * storage failure forwarded by UpdateHandler (what 3). For a reply it stores the version, text and
 * download URL in AppPrefs, where the prompt and DownloadRunnable read them. It then schedules the
 * prompt when the server version is newer.
 */
package com.eldaren.prints.engineer.update;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.eldaren.prints.engineer.callback.BundleCallback;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class UpdateMessageHandler extends BundleCallback {

        final AppUpdater owner;
        UpdateMessageHandler(AppUpdater owner){
            this.owner = owner;
        }

        @Override
        public Bundle handleMessage(Message msg) {

            switch (msg.what) {
                case 10000: {
                    JSONObject jObj = (JSONObject) msg.obj;
                    if (jObj == null) {
                        // A null reply only closes any open update prompt.
                        owner.dismissUpdateDialog();
                        return null;
                    }

                    try {
                        // A missing or zero code means no update is offered, and nothing is
                        // stored.
                        int code = JsonUtils.getIntFromJson(jObj, "code", 0);
                        if (code != 0) {
                            int serviceVersion = 0;
                            int currentVersion = owner.context.getPackageManager().getPackageInfo(owner.context.getPackageName(), 0).versionCode;
                            serviceVersion = JsonUtils.getIntFromJson(jObj, "version", 0);
                            AppPrefs.getInstance().setLatestVersion(serviceVersion);

                            String content = JsonUtils.getStringFromJson(jObj, "content", "");
                            AppPrefs.getInstance().setUpdateContent(content);

                            String url  = JsonUtils.getStringFromJson(jObj,"url","");
                            AppPrefs.getInstance().setUpdateUrl(url);

                            int mustUpdate = JsonUtils.getIntFromJson(jObj, "update_type", 0);

                            // Example: installed versionCode 12, server version 13 and update_type
                            // 1 post message 5 with arg1 1 after two seconds. UpdateHandler shows
                            // this as a prompt without a postpone button. An equal or older server
                            // version posts nothing.
                            if (currentVersion < serviceVersion) {
                                owner.handler.sendMessageDelayed(owner.handler.obtainMessage(5, mustUpdate, 0), 2000);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e2) {
                        e2.printStackTrace();
                    }
                }
                break;
                case 3:
                    owner.dismissUpdateDialog();
                    ToastUtils.showToast("无法下载安装文件，请确认SD卡是否安装");
                    break;
                default:
                    break;
            }

            // Every path returns null.
            return null;
        }
    }
