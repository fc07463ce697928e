/*
 * Posts a system notification for an incoming chat message. This is a lazily created singleton
 * whose private constructor looks up the NotificationManager once and keeps it in a static field.
 * showMessageNotification builds the title, subtitle and text from the message and its
 * RecvInfoModel, and applies the user's sound and vibration settings. A tap on the notification
 * opens MainActivity with the message in its extras. The method also writes the sender or guid
 * into AppState.pageCount.
 */
package com.eldaren.prints.engineer.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ListUtils;

public class NotificationHelper {

    private static NotificationHelper instance;

    private static NotificationManager notificationManager;

    private NotificationHelper() {
        notificationManager = (NotificationManager) MyApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * Exceptions from the manager are printed and swallowed.
     */
    public void cancelNotification(int id) {
        try {
            notificationManager.cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null message is ignored.
     */
    public void showMessageNotification(MessageModel message) {
        if (message != null) {
            int notifDefault = Notification.DEFAULT_ALL;
            String appName = MyApplication.getInstance().getResources().getString(R.string.text_app_name);
            RecvInfoModel rec = message.getRecvInfoModel();
            int msgType = -1;
            if (rec != null) {
                msgType = rec.getMsgType();
                String name = rec.getName();
                if (!TextUtils.isEmpty(name)) {
                    appName = name;
                }
            }
            Context context = MyApplication.getInstance();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_notification_msg", message);
            bundle.putSerializable("extra_recv_info", rec);
            bundle.putBoolean("from_notify", true);
            intent.putExtras(bundle);
            intent.setClass(context, MainActivity.class);

            // Masking the clock to its low 28 bits gives a non-negative request code that differs
            // between calls. Each PendingIntent is therefore distinct and keeps its own extras
            // instead of matching an earlier one.
            int reqCode = (int) (System.currentTimeMillis() & 0x0FFFFFFF);
            PendingIntent contentIntent = PendingIntent.getActivity(context, reqCode, intent, 0);
            String subTitle = context.getString(R.string.text_msg_recv_text_title);
            // Types 0, 1, 5 and 6 select the text, image, audio and video title strings. Any other
            // type, including -1 when rec is null, keeps the text title.
            if (msgType == 0) {
                subTitle = context.getString(R.string.text_msg_recv_text_title);
            } else if (msgType == 1) {
                subTitle = context.getString(R.string.text_msg_recv_image_title);
            } else if (msgType == 5) {
                subTitle = context.getString(R.string.text_msg_recv_audio_title);
            } else if (msgType == 6) {
                subTitle = context.getString(R.string.text_msg_recv_video_title);
            }
            String content = ListUtils.messageToText(message);
            if (content == null) {
                content = MyApplication.getInstance().getResources().getString(R.string.text_msg_you_have_new_msg);
            }
            boolean ifSoundEnabled = AppPrefs.getInstance().isSoundEnabled();
            boolean ifVibrationEnabled = AppPrefs.getInstance().isVibrationEnabled();
            // With neither setting on, ~DEFAULT_ALL is 0 because DEFAULT_ALL has every bit set, so
            // no default sound, vibration or light is applied.
            if (ifVibrationEnabled && ifSoundEnabled) {
                notifDefault = Notification.DEFAULT_ALL;
            } else if (ifSoundEnabled) {
                notifDefault = Notification.DEFAULT_SOUND;
            } else if (ifVibrationEnabled) {
                notifDefault = Notification.DEFAULT_VIBRATE;
            } else {
                notifDefault = (~Notification.DEFAULT_ALL);
            }
            NotificationCompat.Builder note = new NotificationCompat.Builder(context);
            note.setContentTitle(appName).setContentText(content).setContentIntent(contentIntent).setContentInfo(subTitle)
                    .setWhen(System.currentTimeMillis()).setOngoing(false).setSmallIcon(R.mipmap.icon_notify);
            Notification mNotification = note.getNotification();
            mNotification.defaults = notifDefault;
            // Auto-cancel removes the notification once it is tapped.
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            int notifyId = 0;
            int guid = message.getFrom();
            int what = 8203;
            // Sender 12 uses id 8204 and every other sender uses 8203. Posting with an id already
            // shown replaces that notification, so at most two from this method are visible at
            // once.
            switch (guid) {
                case 12:
                    what = 8204;
                    break;
            }
            notifyId = (int) what;
            notificationManager.notify(notifyId, mNotification);
            AppState.pageCount = guid;
            // For type 1 messages the guid overrides the sender value just written to
            // AppState.pageCount.
            if (message.getType() == 1) {
                guid = message.getGuid();
                AppState.pageCount = guid;
            }
        }
    }
}
