package com.eldaren.prints.engineer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.database.MessageDao;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.database.RecvInfoDao;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.models.AtMsgModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.TimeFormatter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.tavendo.autobahn.WebSocket;

/**
 * 聊天长连接：连上AppUrls.WS_URL后用保存的uid和token登录（65537），每30秒发心跳（101），
 * 登录成功后按本地对话拉取新消息（65543）。收到的消息存入t_message并更新对话，
 * 再发出会话事件19（新消息）和7（刷新对话列表），并交给MessageDispatcher提醒。
 * 发送确认（65541）把本地消息改为已发送。断开后5秒重连，退出登录时停止。
 */
public class PushService extends Service {

    public static final String TAG = PushService.class.getSimpleName();

    private static final long PING_INTERVAL = 30 * 1000L;
    private static final long RECONNECT_DELAY = 5 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    private final Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            if (connected) {
                ServerRequests.sendPing();
                handler.postDelayed(this, PING_INTERVAL);
            }
        }
    };

    private final Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    private final WebSocket.ConnectionHandler connectionHandler = new WebSocket.ConnectionHandler() {
        @Override
        public void onOpen() {
            connecting = false;
            connected = true;
            ServerRequests.sendLogin();
            handler.removeCallbacks(pingTask);
            handler.postDelayed(pingTask, PING_INTERVAL);
        }

        @Override
        public void onClose(int code, String reason) {
            LogUtils.logInfo(TAG, "closed " + code + " " + reason);
            connecting = false;
            connected = false;
            handler.removeCallbacks(pingTask);
            handler.removeCallbacks(connectTask);
            if (AppPrefs.isLoggedIn()) {
                handler.postDelayed(connectTask, RECONNECT_DELAY);
            }
        }

        @Override
        public void onTextMessage(String payload) {
            handleFrame(payload);
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
            handleFrame(new String(payload));
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, PushService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!AppPrefs.isLoggedIn()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        connect();
        return START_STICKY;
    }

    private void connect() {
        if (connected || connecting || !AppPrefs.isLoggedIn()) {
            return;
        }
        connecting = true;
        MyApplication.userSession.connect(AppUrls.WS_URL, connectionHandler);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pingTask);
        handler.removeCallbacks(connectTask);
        connected = false;
        connecting = false;
        MyApplication.userSession.disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Routes one frame by its head cmd. Frames with a non-zero ret are only logged.
     */
    private void handleFrame(String payload) {
        try {
            JSONObject frame = new JSONObject(payload);
            JSONObject head = frame.optJSONObject("head");
            int cmd = head == null ? 0 : head.optInt("cmd", 0);
            int ret = frame.optInt("ret", 0);
            if (ret != 0) {
                LogUtils.logInfo(TAG, "cmd " + cmd + " ret " + ret + " " + frame.optString("errmsg"));
                return;
            }
            switch (cmd) {
                case 65537:
                    onLogin();
                    break;
                case 65541:
                    onSendAck(frame);
                    // the chat screens refresh the unread counts from the acked seq (status 4099)
                    MessageDispatcher.getInstance().getDispatcher().obtainMessage(4099, payload).sendToTarget();
                    break;
                case 65543:
                    // a pull's answer goes to the chat screen (status 4097) that asked for it or shows
                    // its conversation; the screen stores a manual pull, the pulls after login are stored here
                    boolean manual = "pull_msg_manually".equals(head.optString("pid"));
                    if (manual || AppState.guideShown && AppState.pageIndex == frame.optInt("u_g_id")) {
                        MessageDispatcher.getInstance().getDispatcher().obtainMessage(4097, payload).sendToTarget();
                    }
                    if (!manual) {
                        onMessages(frame.get("msg"));
                    }
                    break;
                default:
                    if (frame.has("msg")) {
                        onMessages(frame.get("msg"));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After login every stored conversation pulls what arrived since its last seq; the dispatcher
     * gets message 1 (connected).
     */
    private void onLogin() {
        MessageDispatcher.getInstance().getDispatcher().obtainMessage(1).sendToTarget();
        for (RecvInfoModel info : PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryAllRecvInfo()) {
            ServerRequests.pullMessages(info.getType(), info.getFromId(), info.getgType(), info.getGid());
        }
    }

    /**
     * The stored copy of the acknowledged message (found by msgkey) gets its server seq and the
     * sent state; when it is the model SendMsgService sent last, the chat screens get it again
     * (session 19) and replace their copy by msgkey.
     */
    private void onSendAck(JSONObject frame) {
        JSONObject msg = frame.optJSONObject("msg");
        long msgkey = msg != null ? msg.optLong("msgkey", 0) : frame.optLong("msgkey", 0);
        long seq = msg != null ? msg.optLong("seq", 0) : frame.optLong("seq", 0);
        PrintsDatabaseHelper.getInstance().getMessageDao().markSent(msgkey, seq);
        MessageModel pending = MessageDispatcher.getPendingModel();
        if (pending != null && pending.getMsgkey() == msgkey) {
            pending.setSeq(seq);
            pending.setSendState(1);
            UnreadSession session = new UnreadSession(19);
            session.setLastMessage(pending);
            EventBus.getDefault().post(session);
        }
    }

    /**
     * Stores one message object or an array of them.
     */
    private void onMessages(Object value) throws JSONException {
        Gson gson = new Gson();
        MessageModel last = null;
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                last = storeMessage(gson.fromJson(array.get(i).toString(), MessageModel.class));
            }
        } else if (value instanceof JSONObject) {
            last = storeMessage(gson.fromJson(value.toString(), MessageModel.class));
        }
        if (last != null) {
            EventBus.getDefault().post(new UnreadSession(7));
            if (last.getFrom() != AppPrefs.getUid()) {
                MessageDispatcher.getInstance().getHandler().obtainMessage(1, last).sendToTarget();
                // The screen in front, if any, shows it as an in-app message (BaseActivity).
                Intent intent = new Intent(BaseActivity.ACTION_APP_MSG);
                intent.putExtra("extra_app_msg_data", last);
                sendBroadcast(intent);
            }
        }
    }

    /**
     * A group message that mentions the current user ("@" + name + AppState.separator, as the chat
     * screens insert a mention, or with "(" + levelname + ")" + calias after the name, as a long press
     * on an avatar inserts it) is kept in t_at_msg, which the chat screen counts and jumps to.
     */
    private void saveAtMe(MessageModel message) {
        UserModel self = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        String text = message.getMsg();
        if (self == null || self.getName() == null || text == null
                || !text.contains("@" + self.getName() + AppState.separator)
                && !text.contains("@" + self.getName() + "(" + self.getLevelname() + ")" + self.getCalias() + AppState.separator)) {
            return;
        }
        AtMsgModel atMsg = new AtMsgModel();
        atMsg.setSeq(message.getSeq());
        atMsg.setgType(message.getGtype());
        atMsg.setgId(message.getGuid());
        PrintsDatabaseHelper.getInstance().getAtMsgDao().saveMessage(atMsg);
    }

    private MessageModel storeMessage(MessageModel message) {
        if (message == null) {
            return null;
        }
        int me = AppPrefs.getUid();
        boolean incoming = message.getFrom() != me;
        if (message.getType() == 1) {
            // A group message is addressed to the group, so its id is the conversation key.
            message.setGuid(message.getTo());
        } else if (incoming) {
            // Chat screens identify a one-to-one conversation by "to" (the peer), as for sent
            // messages, so a received message is filed under its sender.
            message.setTo(message.getFrom());
        }
        message.setSendType(incoming ? 1 : 0);
        message.setSendState(1);
        message.setIsRead(incoming ? 0 : 1);
        message.setTimestamp(TimeFormatter.keepSignificantDigits(message.getTimestamp(), 13));

        MessageDao messageDao = PrintsDatabaseHelper.getInstance().getMessageDao();
        messageDao.saveMessage(message);
        if (incoming && message.getType() == 1) {
            saveAtMe(message);
        }

        RecvInfoDao recvInfoDao = PrintsDatabaseHelper.getInstance().getRecvInfoDao();
        int peer = message.getType() == 1 ? 0 : message.getTo();
        RecvInfoModel info = recvInfoDao.queryRecvInfo(peer, message.getType(), message.getGtype(), message.getGuid());
        if (info == null) {
            info = new RecvInfoModel();
            info.setFromId(peer);
            info.setType(message.getType());
            info.setgType(message.getGtype());
            info.setGid(message.getGuid());
        }
        int talkId = message.getType() == 1 ? message.getGuid() : peer;
        if (incoming && !(AppState.guideShown && AppState.pageIndex == talkId)) {
            info.setUnReadCount(info.getUnReadCount() + 1);
        }
        info.setMsgType(message.getMsgtype());
        recvInfoDao.updateLastMessage(info, message);
        message.setRecvInfoModel(info);

        UnreadSession session = new UnreadSession(19);
        session.setLastMessage(message);
        EventBus.getDefault().post(session);
        return message;
    }
}
