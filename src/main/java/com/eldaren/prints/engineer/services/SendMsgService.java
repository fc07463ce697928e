/*
 * Each intent is handled on the IntentService worker thread, one at a time, and onHandleIntent
 * blocks there for the whole send. It first records the model as pending and stores it, which lets
 * PushService's acknowledgement handler find it. It then uploads any media and waits on a latch
 * for the result. After sending, it polls the stored send state until something else changes it or
 * the acknowledgement time runs out. post and fail both push the current model to the chat screens
 * as session 19.
 */
package com.eldaren.prints.engineer.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 发送一条聊天消息（extra "extra_msg_model"，缺省时取MessageDispatcher记录的待发消息）：
 * 先以发送中状态存入本地并通知聊天页显示（会话事件19），图片、语音、视频先上传，再经长连接发出；
 * 服务端的确认由PushService处理，上传失败或超时未确认时标记为发送失败（状态0）
 */
public class SendMsgService extends IntentService {

    /**
     * The wait is polled in 100 ms steps, so the database is read at most 50 times before the
     * message is marked failed.
     */
    private static final long ACK_TIMEOUT = 5 * 1000L;
    /**
     * If the upload callback has not fired within 60 s, the key stays null and the message fails.
     */
    private static final long UPLOAD_TIMEOUT = 60 * 1000L;

    public SendMsgService() {
        super("SendMsgService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent extra wins; the dispatcher's pending model is only a fallback, and with
        // neither there is nothing to send.
        MessageModel message = null;
        if (intent != null) {
            message = (MessageModel) intent.getSerializableExtra("extra_msg_model");
        }
        if (message == null) {
            message = MessageDispatcher.getPendingModel();
        }
        if (message == null) {
            return;
        }
        // PushService compares the acknowledged msgkey with this pending model and updates it in
        // place.
        MessageDispatcher.setPendingModel(message);
        // The row must exist before sending so that markSent can find it by msgkey when the
        // acknowledgement arrives.
        PrintsDatabaseHelper.getInstance().getMessageDao().saveMessage(message);

        post(message);

        // 图片(1)、语音(5)、视频(6)先上传文件，消息内容为上传后的文件名
        int uploadType = message.getMsgtype() == 1 ? 1 : message.getMsgtype() == 5 ? 2 : message.getMsgtype() == 6 ? 3 : 0;
        // An upload happens only while msg is still empty and a local path exists. For example,
        // msgtype 5 maps to upload type 2, but if msg already holds a file name the upload is
        // skipped.
        if (uploadType != 0 && TextUtils.isEmpty(message.getMsg()) && !TextUtils.isEmpty(message.getPath())) {
            if (!upload(message, uploadType)) {
                fail(message);
                return;
            }
        }

        // Whether sending worked is learned only from the stored send state, which the loop below
        // watches.
        ServerRequests.persistMessage(message);

        // 未在时限内收到服务端确认（如长连接已断开）时标记为发送失败，可重发
        for (long waited = 0; waited < ACK_TIMEOUT; waited += 100) {
            // The loop leaves as soon as the state is no longer 2. For example, an acknowledgement
            // after 1.2 s ends it after about 12 polls.
            if (PrintsDatabaseHelper.getInstance().getMessageDao().querySendState(message.getMsgkey()) != 2) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt stops the waiting and falls through to fail.
                break;
            }
        }
        // This line is reached after 50 polls with the state still 2, or after an interrupt.
        fail(message);
    }

    private static void post(MessageModel message) {
        UnreadSession session = new UnreadSession(19);
        session.setLastMessage(message);
        EventBus.getDefault().post(session);
    }

    /**
     * 发送失败（状态0）：保存并通知聊天页显示重发按钮
     */
    private static void fail(MessageModel message) {
        // saveMessage rewrites the whole stored row from this model, including any upload key set
        // before the failure.
        message.setSendState(0);
        PrintsDatabaseHelper.getInstance().getMessageDao().saveMessage(message);
        post(message);
    }

    /**
     * 上传本地文件并等待结果，成功时消息内容为文件名（图片另记宽高）
     */
    private static boolean upload(final MessageModel message, int type) {
        // The latch turns the asynchronous upload callback into a blocking wait on the worker
        // thread. The one-element array lets the anonymous callback hand the key back.
        final CountDownLatch done = new CountDownLatch(1);
        final String[] key = new String[1];
        UploadManager.getInstance().upload(message.getPath(), type, new UpCompletionHandler() {
            @Override
            public void complete(String k, ResponseInfo info, JSONObject response) {
                // A failed response leaves the key null, but the latch is still counted down so
                // the wait ends early.
                if (info.isOK()) {
                    key[0] = k;
                }
                done.countDown();
            }
        });
        try {
            done.await(UPLOAD_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and a missing key then makes the upload count as
            // failed.
            Thread.currentThread().interrupt();
        }
        if (key[0] == null) {
            return false;
        }
        message.setMsg(key[0]);
        if (type == 1) {
            // With inJustDecodeBounds set, only the image header is read, not its pixels. If the
            // file cannot be decoded, outWidth and outHeight are -1.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(message.getPath(), options);
            message.setW(options.outWidth);
            message.setH(options.outHeight);
        }
        return true;
    }
}
