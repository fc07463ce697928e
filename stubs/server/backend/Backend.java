package backend;

/*
 * Stand-in for the app's backend (not part of the app; the real backend can't be had here).
 *
 * A small HTTP server on 127.0.0.1 at a free port, run in the same process as the tests or the
 * start. It keeps in memory what the app sends and answers each cmd with the fields the app's
 * code reads, computed from what was stored before. Nothing is canned: every answer comes from
 * what the app put there, or from the stand-in's own company and users that Accounts seeds by
 * code at start.
 *
 * The setting: start() sets the system property "prints.backend" to "127.0.0.1:PORT". When
 * AppUrls loads with it set, every address "scheme://host[:port]/path" becomes
 * "scheme://127.0.0.1:PORT/host/path", so the first path segment names the host the app meant:
 *   conn-http.appcloud.example, vcode.appcloud.example   JSON {"head":{cmd,pid,uid,sid,..},..}, one handler a cmd
 *   t.appcloud.example/app/update/                        the update check (sendClientInfo)
 *   upload                                                qiniu's form upload (Files)
 *   qiniu-pic/-voice/-video.appcloud.example              the uploaded bytes (Files)
 *   conn-ws.appcloud.example                              the websocket, on the same port
 * Any other address gets 404.
 *
 * Use: Backend.start() before the app's classes load (returns the port); Backend.stop() after.
 * Backend.smsCode(phone) is the SMS gateway's side: the code sent to that phone.
 * Backend.setLatestVersion(..) is what the update check answers.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    /** The system property that points AppUrls at the stand-in. */
    public static final String SETTING = "prints.backend";

    /** The stand-in's own company admin (seeded by Accounts at start). */
    public static final String ADMIN_PHONE = "13800000001";
    public static final String ADMIN_PASSWORD = "admin123";

    private static Backend running;

    /** One cmd's handler: reads call.body, fills call.reply (or calls call.fail). */
    interface Cmd {
        void answer(Call call);
    }

    private final ServerSocket server;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Cmd> cmds = new HashMap<>();
    private final Map<Integer, Cmd> sessionCmds = new HashMap<>();
    final Map<Integer, Ws.Cmd> wsCmds = new HashMap<>();
    final Accounts accounts;
    final Files files;
    Mall mall;
    final Contacts contacts;
    Approval approval;
    final Workbench workbench;
    final Chat chat;
    final People people;
    final CompanyHome companyHome;
    private JsonObject latest;

    private Backend(ServerSocket server) {
        this.server = server;
        accounts = new Accounts(this);
        files = new Files(this);
        approval = new Approval(this);
        workbench = new Workbench(this);
        chat = new Chat(this);
        contacts = new Contacts(this);
        mall = new Mall(this);
        new Faults(this);
        companyHome = new CompanyHome(this);
        people = new People(this);
        new Background(this);
        new Bookings(this);
    }

    /**
     * Starts the stand-in (once per class loader) and sets the setting. When the setting already
     * holds a port (an earlier start in this JVM, which AppUrls may have read), that port is taken
     * again. Each start begins with fresh state. Returns the port.
     */
    public static synchronized int start() {
        if (running != null) {
            return running.server.getLocalPort();
        }
        try {
            String set = System.getProperty(SETTING);
            ServerSocket server;
            try {
                server = listen(set == null ? 0 : Integer.parseInt(set.substring(set.lastIndexOf(':') + 1)));
            } catch (BindException e) {
                System.err.println("backend: " + set + " is taken; AppUrls, if already loaded, still points there");
                server = listen(0);
            }
            running = new Backend(server);
            System.setProperty(SETTING, "127.0.0.1:" + server.getLocalPort());
            running.threads.execute(running::accept);
            return server.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Binds the port; the port of a stop just before may be held a moment by closing connections, so it retries for up to 3 s. */
    private static ServerSocket listen(int port) throws IOException {
        for (int tries = 0; ; tries++) {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            try {
                server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
                return server;
            } catch (BindException e) {
                server.close();
                if (port == 0 || tries >= 30) {
                    throw e;
                }
            } catch (IOException e) {
                server.close();
                throw e;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new BindException("interrupted");
            }
        }
    }

    /** Stops the stand-in and drops what it kept. The setting stays, for the next start. */
    public static synchronized void stop() {
        if (running != null) {
            try {
                running.server.close();
            } catch (IOException ignored) {
            }
            for (Socket socket : running.open) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            running.threads.shutdownNow();
            running = null;
        }
    }

    /** The port, or -1 when not running. */
    public static synchronized int port() {
        return running == null ? -1 : running.server.getLocalPort();
    }

    /** The SMS code last sent to this phone (null if none is pending). */
    public static synchronized String smsCode(String phone) {
        synchronized (live()) {
            return running.accounts.smsCode(phone);
        }
    }

    /** The phones that were sent the app's download invitation by SMS, oldest first (the SMS gateway's side). */
    public static synchronized java.util.List<String> smsInvited() {
        synchronized (live()) {
            return new java.util.ArrayList<>(running.contacts.smsInvited);
        }
    }

    /**
     * The version that the update check offers from now on: a client whose version is lower is
     * told to update (update_type 1 = forced), with the given text and download address.
     */
    public static synchronized void setLatestVersion(int version, String content, String url, int updateType) {
        synchronized (live()) {
            JsonObject v = new JsonObject();
            v.addProperty("version", version);
            v.addProperty("content", content);
            v.addProperty("url", url);
            v.addProperty("update_type", updateType);
            running.latest = v;
        }
    }

    private static Backend live() {
        if (running == null) {
            throw new IllegalStateException("Backend.start() first");
        }
        return running;
    }

    /** Registers the handler of a cmd; a session cmd runs only for a current sid (Call.user set). Returns the handler it replaced, if any. */
    Cmd on(int cmd, boolean session, Cmd handler) {
        return (session ? sessionCmds : cmds).put(cmd, handler);
    }

    // ---- HTTP ----

    /** An answer: status, content type, bytes, extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(int status, JsonObject json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                try {
                    threads.execute(() -> serve(socket));
                } catch (java.util.concurrent.RejectedExecutionException e) {
                    // stop() came between accept and serve: close it, or its port stays taken for the next start
                    socket.close();
                    return;
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request a connection (answered with Connection: close), or a websocket. */
    private void serve(Socket socket) {
        open.add(socket);
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String first = line(in);
            if (first == null || first.isEmpty()) {
                return;
            }
            String[] request = first.split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String l = line(in); l != null && !l.isEmpty(); l = line(in)) {
                int colon = l.indexOf(':');
                if (colon > 0) {
                    headers.put(l.substring(0, colon).trim().toLowerCase(Locale.ROOT), l.substring(colon + 1).trim());
                }
            }
            String target = request[1];
            int q = target.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8");
            String[] seg = path.substring(1).split("/", 2);
            String host = seg[0];
            String rest = seg.length > 1 ? seg[1] : "";
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                if ("conn-ws.appcloud.example".equals(host)) {
                    new Ws(this, s, in, headers).run();
                }
                return;
            }
            byte[] body = body(in, headers);
            Reply reply;
            synchronized (this) {
                reply = route(request[0], host, rest, headers, body);
            }
            OutputStream out = s.getOutputStream();
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(reply.status < 300 ? " OK" : " Error")
                    .append("\r\nContent-Type: ").append(reply.type)
                    .append("\r\nContent-Length: ").append(reply.bytes.length)
                    .append("\r\nConnection: close\r\n");
            reply.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(request[0])) {
                out.write(reply.bytes);
            }
            out.flush();
        } catch (IOException e) {
            // the client went away
        } finally {
            open.remove(socket);
        }
    }

    private Reply route(String method, String host, String rest, Map<String, String> headers, byte[] body) {
        switch (host) {
            case "conn-http.appcloud.example":
            case "vcode.appcloud.example":
                JsonObject answer = "POST".equals(method) ? cmd(body) : null;
                return answer == null ? Reply.notFound() : Reply.json(200, answer);
            case "t.appcloud.example":
                return "POST".equals(method) && "app/update/".equals(rest) ? Reply.json(200, update(body)) : Reply.notFound();
            case "upload":
                return "POST".equals(method) ? files.upload(headers.get("content-type"), body) : Reply.notFound();
            default:
                return "GET".equals(method) || "HEAD".equals(method) ? files.download(host, rest) : Reply.notFound();
        }
    }

    /**
     * A JSON request to HTTP_URL or VCODE_URL: its cmd's handler, after the session check. A cmd
     * without a handler gets null (404: the app's onError), and a line on stderr.
     */
    private JsonObject cmd(byte[] body) {
        Call call = new Call(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        int cmd = call.head.has("cmd") ? call.head.get("cmd").getAsInt() : 0;
        Cmd handler = cmds.get(cmd);
        if (handler == null && (handler = sessionCmds.get(cmd)) != null) {
            int stale = accounts.checkSession(call);
            if (stale != 0) {
                return call.fail(stale, "session is not valid").reply;
            }
        }
        if (handler == null) {
            System.err.println("backend: no handler for cmd " + cmd);
            return null;
        }
        handler.answer(call);
        return call.reply;
    }

    /** sendClientInfo: {"info":{version,..}} -> code 1 with the latest version when it is newer. */
    private JsonObject update(byte[] body) {
        JsonObject info = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("info");
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", 0);
        int version = info != null && info.has("version") ? info.get("version").getAsInt() : 0;
        if (latest != null && latest.get("version").getAsInt() > version) {
            reply.addProperty("code", 1);
            latest.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
        } else {
            reply.addProperty("code", 0);
        }
        return reply;
    }

    /** One request to a cmd: what the app sent, who sent it, and the reply being built. */
    static final class Call {
        final JsonObject body;
        final JsonObject head;
        final JsonObject reply = new JsonObject();
        Accounts.User user;

        Call(JsonObject body) {
            this.body = body;
            this.head = body.has("head") ? body.getAsJsonObject("head") : new JsonObject();
            reply.addProperty("ret", 0);
            JsonObject replyHead = new JsonObject();
            if (head.has("pid")) {
                replyHead.add("pid", head.get("pid"));
            }
            reply.add("head", replyHead);
        }

        String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int num(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        JsonObject obj(String name) {
            JsonElement e = body.get(name);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        Call fail(int ret, String errmsg) {
            reply.addProperty("ret", ret);
            reply.addProperty("errmsg", errmsg);
            return this;
        }
    }

    // ---- plumbing ----

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : b.toString("ISO-8859-1");
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n = Integer.parseInt(line(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                b.write(in.readNBytes(n));
                line(in);
            }
            line(in); // the empty line after the last chunk (the app's clients send no trailers)
            return b.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    static String sha1Base64(String text) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
