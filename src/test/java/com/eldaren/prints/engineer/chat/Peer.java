package com.eldaren.prints.engineer.chat;

import com.eldaren.prints.engineer.common.AppUrls;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

import static com.eldaren.prints.engineer.AppTestCase.waitFor;

/** The other user of a chat, on a plain websocket to the stand-in: logs in, sends, keeps every frame it gets. */
final class Peer extends WebSocketClient {

    final int uid;
    private final String sid;
    final List<JSONObject> frames = new CopyOnWriteArrayList<>();
    /** How many texts the peer sent: with the time, each one's msgkey, which no two of them share. */
    private long sent;

    Peer(int uid, String sid) throws Exception {
        super(new URI("ws://127.0.0.1:" + Backend.port() + "/conn-ws.appcloud.example/"));
        this.uid = uid;
        this.sid = sid;
        connectBlocking();
        send(frame(65537, "login").toString());
        waitFor("the peer's login", () -> got(65537) != null);
    }

    JSONObject frame(int cmd, String pid) throws Exception {
        return new JSONObject().put("head", new JSONObject().put("cmd", cmd).put("uid", uid).put("sid", sid).put("pid", pid));
    }

    /** Sends a text (msgtype 0) to a user (type 0) or a group (type 1, to = gid). */
    void sendText(int type, int to, int gtype, String text) throws Exception {
        long now = System.currentTimeMillis();
        send(frame(65541, "send_msg").put("msg", new JSONObject().put("msgkey", now + sent++).put("type", type).put("from", uid)
                .put("to", to).put("gtype", gtype).put("msgtype", 0).put("msg", text).put("timestamp", now)).toString());
        waitFor("the send's ack", () -> got(65541) != null);
    }

    /** Posts a request of that cmd as the peer, over HTTP as the app's ApiRequest does; the reply. */
    JSONObject post(int cmd, JSONObject body) {
        try {
            body.put("head", frame(cmd, "peer").get("head"));
            HttpURLConnection http = (HttpURLConnection) new URL(AppUrls.HTTP_URL).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last frame of that cmd, or null. */
    JSONObject got(int cmd) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (frames.get(i).optJSONObject("head").optInt("cmd") == cmd) {
                return frames.get(i);
            }
        }
        return null;
    }

    @Override
    public void onMessage(String message) {
        try {
            frames.add(new JSONObject(message));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
