/*
 * Message handler that turns the update codes into calls on its AppUpdater, holding the updater
 * only weakly and dropping messages once it has been collected.
 */
package com.eldaren.prints.engineer.update;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UpdateHandler extends Handler {

        private WeakReference<AppUpdater> ownerRef;

        /**
         * The no-argument Handler constructor binds to the creating thread's looper, so messages
         * run on the thread that built the AppUpdater.
         */
        public UpdateHandler(AppUpdater owner) {
            ownerRef = new WeakReference<AppUpdater>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            AppUpdater owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    owner.updateProgress();
                    break;
                case 2:
                    owner.dismissDownloadDialog();
                    owner.installApk();
                    break;
                case 3:
                    owner.dismissDownloadDialog();
                    owner.messageListener.handleMessage(msg);
                    break;
                case 5:
                    boolean bindMustUpdate = true;
                    // arg1 carries update_type; a value of 1 makes bindMustUpdate false, giving a
                    // prompt the user cannot postpone or dismiss.
                    if (msg.arg1 == 1) {
                        bindMustUpdate = false;
                    }
                    owner.showUpdateDialog(bindMustUpdate);
                    break;
                default:
                    break;
            }
        }
    }
