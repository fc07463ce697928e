package backend;

/*
 * Part of the backend stand-in (see Backend): chat over the websocket (Ws). Frames are
 * {"head":{cmd,uid,sid,pid,..},..}; each answer echoes the head's cmd and pid, with ret 0 or an error.
 *   65537 login      by head uid + sid (a current session of Accounts); binds the socket to the user,
 *                    first pushing {msg:[..]} (cmd PUSH) what others sent the user that he has neither
 *                    read nor been pushed
 *   101   ping       answered on the same cmd
 *   65541 send       {msg:{msgkey,type,from,to,msgtype,msg,timestamp,gtype,w,h,ext}}: stored in its
 *                    conversation with the next seq, acked to the sender {msgkey, seq} and pushed as
 *                    {msg} (cmd PUSH) to every other member that is online. A resend of a stored
 *                    msgkey is acked with its seq and not stored again. The messages that the
 *                    stand-in sends (CompanyHome's) are stored and pushed the same way (post).
 *   65543 pull       {type, u_g_id, gtype, seq_from, seq_to}: {type, u_g_id, gtype, msg:[..]}, the
 *                    messages with seq_from < seq (and seq < seq_to when seq_to is set), the newest PAGE.
 *   66092 withdraw   (HTTP) {type, gtype, g_u_id, seq}: the user's own message of that seq in the
 *                    conversation (type 0: g_u_id is the sender, the peer is that of his newest message of
 *                    the seq; 1: gtype, gid = g_u_id) is withdrawn, within WITHDRAW_MS of its sending: pulls leave it out, and the sender and the members online get
 *                    it pushed as a msgtype 17 line (same msgkey and seq) that replaces it; ret -1 when it is
 *                    not the user's or is gone, -2 when too old.
 *   327826 group     (HTTP) {gtype, gid}: {gtype, gid, gname}; of gtype 14 a community (from
 *                    CompanyHome: its name, members, present theme, theme_admin for the caller), of
 *                    gtype 13 a docking chat (from CompanyHome: its customer and servicer), of
 *                    gtype 10, 12, 13 a chat, brand or area group (from People: its name, members'
 *                    avatars and number, is_member for the caller); ret -2 else.
 *   66068 read       (HTTP) see reportRead; 66064 unread counts (HTTP) see unreadCounts.
 * Conversations: type 0 is one-to-one (from and to), type 1 a group (gtype, gid = to); gtype 0 is
 * the company chat (gid = company id, members: the company's users), other groups have as members
 * the users who wrote to them and the group's members that People keeps. A user has read a
 * conversation up to the highest seq that the user sent, pulled or reported read in it (People's read lists).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Chat {

    /** The cmd of a message pushed to a receiver (the app takes any frame with msg as incoming). */
    static final int PUSH = 65542;
    /** At most this many messages a pull. */
    private static final int PAGE = 20;
    /** A message can be withdrawn this long after it was stored. */
    private static final long WITHDRAW_MS = 2 * 60 * 1000;

    /** One conversation: its messages in seq order and the users who wrote to it. */
    private static final class Conversation {
        final List<JsonObject> messages = new ArrayList<>();
        final Set<Integer> writers = new LinkedHashSet<>();
        final Map<Integer, Long> read = new HashMap<>();
        /** Up to which seq each member was pushed the messages (on sending or at login). */
        final Map<Integer, Long> handed = new HashMap<>();
    }

    private final Accounts accounts;
    private final Backend backend;
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Map<Integer, Ws> online = new HashMap<>();
    private final Map<Ws, Integer> users = new HashMap<>();

    Chat(Backend backend) {
        accounts = backend.accounts;
        this.backend = backend;
        backend.wsCmds.put(65537, this::login);
        backend.wsCmds.put(101, this::ping);
        backend.wsCmds.put(65541, this::send);
        backend.wsCmds.put(65543, this::pull);
        backend.on(66092, true, this::withdraw);
        backend.on(66068, true, this::reportRead);
        backend.on(66064, true, this::unreadCounts);
        backend.on(327826, true, this::groupDetail);
    }

    private static JsonObject answer(JsonObject message, int ret) {
        JsonObject head = message.getAsJsonObject("head");
        JsonObject replyHead = new JsonObject();
        replyHead.add("cmd", head.get("cmd"));
        if (head.has("pid")) {
            replyHead.add("pid", head.get("pid"));
        }
        JsonObject reply = new JsonObject();
        reply.add("head", replyHead);
        reply.addProperty("ret", ret);
        if (ret != 0) {
            reply.addProperty("errmsg", "not logged in");
        }
        return reply;
    }

    private void login(Ws ws, JsonObject message) {
        Backend.Call call = new Backend.Call(message);
        int ret = accounts.checkSession(call);
        if (ret == 0) {
            Integer before = users.put(ws, call.user.uid);
            if (before != null && online.get(before) == ws) {
                online.remove(before);
            }
            online.put(call.user.uid, ws);
            // what others sent the user that was neither read nor pushed to him goes out first, as one push
            JsonArray waiting = new JsonArray();
            for (Conversation conversation : conversations.values()) {
                for (JsonObject m : conversation.messages) {
                    long seq = m.get("seq").getAsLong();
                    if (num(m, "from") != call.user.uid && !m.has("withdrawn") && seq > Math.max(conversation.read.getOrDefault(call.user.uid, 0L),
                            conversation.handed.getOrDefault(call.user.uid, 0L))
                            && members(num(m, "type"), num(m, "to"), num(m, "gtype"), conversation).contains(call.user.uid)) {
                        waiting.add(m);
                        conversation.handed.put(call.user.uid, seq);
                    }
                }
            }
            if (waiting.size() > 0) {
                JsonObject push = answer(message, 0);
                push.getAsJsonObject("head").addProperty("cmd", PUSH);
                push.add("msg", waiting);
                ws.send(push.toString());
            }
        }
        ws.send(answer(message, ret).toString());
    }

    private void ping(Ws ws, JsonObject message) {
        ws.send(answer(message, 0).toString());
    }

    private void send(Ws ws, JsonObject message) {
        Integer uid = users.get(ws);
        JsonElement sent = message.get("msg");
        if (uid == null || sent == null || !sent.isJsonObject()) {
            ws.send(answer(message, uid == null ? -10001 : 1).toString());
            return;
        }
        JsonObject msg = sent.getAsJsonObject().deepCopy();
        msg.addProperty("from", uid);
        int type = num(msg, "type");
        int to = num(msg, "to");
        Conversation conversation = conversation(type, uid, to, num(msg, "gtype"));
        JsonObject stored = null;
        for (JsonObject m : conversation.messages) {
            if (num(m, "from") == uid && m.get("msgkey").getAsLong() == msg.get("msgkey").getAsLong()) {
                stored = m;
            }
        }
        JsonObject ack = answer(message, 0);
        if (stored != null) {
            ack.addProperty("msgkey", stored.get("msgkey").getAsLong());
            ack.addProperty("seq", stored.get("seq").getAsLong());
            ws.send(ack.toString());
            return;
        }
        post(msg, false);
        ack.addProperty("msgkey", msg.get("msgkey").getAsLong());
        ack.addProperty("seq", msg.get("seq").getAsLong());
        ws.send(ack.toString());
    }

    /**
     * Stores a message {msgkey, type, from, to, gtype, msgtype, msg, timestamp, ext} in its
     * conversation with the next seq and pushes it (cmd PUSH) to the other members that are online,
     * and to its sender too when echo is set: a sent one (65541) or one that the stand-in sends.
     */
    synchronized void post(JsonObject msg, boolean echo) {
        int uid = num(msg, "from");
        Conversation conversation = conversation(num(msg, "type"), uid, num(msg, "to"), num(msg, "gtype"));
        msg.addProperty("seq", conversation.messages.size() + 1);
        msg.addProperty("stored", System.currentTimeMillis());
        conversation.messages.add(msg);
        conversation.writers.add(uid);
        conversation.read.merge(uid, msg.get("seq").getAsLong(), Math::max);

        Set<Integer> members = members(num(msg, "type"), num(msg, "to"), num(msg, "gtype"), conversation);
        if (echo) {
            members.add(uid);
        } else {
            members.remove(uid);
        }
        push(conversation, msg, members);
    }

    /** Pushes the message (cmd PUSH) to those of the members who are online. */
    private void push(Conversation conversation, JsonObject msg, Set<Integer> members) {
        JsonObject head = new JsonObject();
        head.addProperty("cmd", PUSH);
        JsonObject push = new JsonObject();
        push.add("head", head);
        push.addProperty("ret", 0);
        push.add("msg", msg);
        for (int member : members) {
            Ws target = online.get(member);
            if (target != null && !target.send(push.toString())) {
                online.remove(member);
                users.remove(target);
            } else if (target != null) {
                conversation.handed.put(member, msg.get("seq").getAsLong());
            }
        }
    }

    private void pull(Ws ws, JsonObject message) {
        Integer uid = users.get(ws);
        if (uid == null) {
            ws.send(answer(message, -10001).toString());
            return;
        }
        int type = num(message, "type");
        int talk = num(message, "u_g_id");
        long from = message.has("seq_from") ? message.get("seq_from").getAsLong() : 0;
        long to = message.has("seq_to") ? message.get("seq_to").getAsLong() : 0;
        JsonArray list = new JsonArray();
        List<JsonObject> messages = conversation(type, uid, talk, num(message, "gtype")).messages;
        for (JsonObject m : messages) {
            long seq = m.get("seq").getAsLong();
            if (seq > from && (to <= 0 || seq < to) && !m.has("withdrawn")) {
                list.add(m);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, list.size() - PAGE); i < list.size(); i++) {
            page.add(list.get(i));
        }
        if (page.size() > 0) {
            conversation(type, uid, talk, num(message, "gtype")).read.merge(uid,
                    page.get(page.size() - 1).getAsJsonObject().get("seq").getAsLong(), Math::max);
        }
        JsonObject reply = answer(message, 0);
        reply.addProperty("type", type);
        reply.addProperty("u_g_id", talk);
        reply.addProperty("gtype", num(message, "gtype"));
        reply.add("msg", page);
        ws.send(reply.toString());
    }

    private synchronized void withdraw(Backend.Call call) {
        long seq = call.body.has("seq") ? call.body.get("seq").getAsLong() : 0;
        int to = call.num("type") == 0 ? peerOf(call.user.uid, seq) : call.num("g_u_id");
        Conversation conversation = conversation(call.num("type"), call.user.uid, to, call.num("gtype"));
        for (JsonObject m : conversation.messages) {
            if (m.get("seq").getAsLong() == seq && num(m, "from") == call.user.uid && !m.has("withdrawn")) {
                if (System.currentTimeMillis() - m.get("stored").getAsLong() > WITHDRAW_MS) {
                    call.fail(-2, "too late to withdraw");
                } else {
                    m.addProperty("withdrawn", true);
                    // in its place a middle line (msgtype 17, same msgkey and seq) to the sender and the members online
                    JsonObject notice = m.deepCopy();
                    notice.addProperty("msgtype", 17);
                    notice.addProperty("msg", (call.user.info.has("name") ? call.user.info.get("name").getAsString()
                            : call.user.phone) + " withdrew a message");
                    Set<Integer> members = members(call.num("type"), to, call.num("gtype"), conversation);
                    members.add(call.user.uid);
                    push(conversation, notice, members);
                }
                return;
            }
        }
        call.fail(-1, "no such message of yours");
    }

    /** A private withdraw is addressed to the sender: the peer of his newest message of that seq (0 if none). */
    private int peerOf(int uid, long seq) {
        int peer = 0;
        long newest = -1;
        for (Map.Entry<String, Conversation> e : conversations.entrySet()) {
            String[] key = e.getKey().split(":");
            if (key[0].equals("0") && (key[1].equals("" + uid) || key[2].equals("" + uid))) {
                for (JsonObject m : e.getValue().messages) {
                    if (m.get("seq").getAsLong() == seq && num(m, "from") == uid && m.get("stored").getAsLong() > newest) {
                        newest = m.get("stored").getAsLong();
                        peer = Integer.parseInt(key[1].equals("" + uid) ? key[2] : key[1]);
                    }
                }
            }
        }
        return peer;
    }

    private void groupDetail(Backend.Call call) {
        int gtype = call.num("gtype");
        JsonObject docking = gtype == 13 ? backend.companyHome.dockingGname(call.num("gid")) : null;
        JsonObject gname = gtype == 14 ? backend.companyHome.chatGname(call.num("gid"), call.user.uid)
                : docking != null ? docking : backend.people.chatGname(gtype, call.num("gid"));
        if (gname == null) {
            call.fail(-2, "no such group");
            return;
        }
        if (gtype != 14 && docking == null) {
            call.reply.addProperty("is_member", backend.people.members(gtype, call.num("gid")).contains(call.user.uid) ? 1 : 0);
        }
        call.reply.addProperty("gtype", gtype);
        call.reply.addProperty("gid", call.num("gid"));
        call.reply.add("gname", gname);
    }

    /** 66068 {type, peer_uid, gtype, gid, seq_from, seq_to}: the user has read the conversation up to the higher seq. */
    private synchronized void reportRead(Backend.Call call) {
        int type = call.num("type");
        long seq = Math.max(call.body.get("seq_from").getAsLong(), call.body.get("seq_to").getAsLong());
        conversation(type, call.user.uid, call.num(type == 1 ? "gid" : "peer_uid"), call.num("gtype")).read
                .merge(call.user.uid, seq, Math::max);
    }

    /**
     * 66064 {type, from, gtype, gid, seq_from, seq_to}: {type, from, gtype, gid, list:[{seq, number}]},
     * for each of the user's own messages from seq_from (to seq_to when it is set) how many of the
     * other members have not read it.
     */
    private synchronized void unreadCounts(Backend.Call call) {
        int type = call.num("type");
        int talk = call.num(type == 1 ? "gid" : "from");
        Conversation conversation = conversation(type, call.user.uid, talk, call.num("gtype"));
        long from = call.body.get("seq_from").getAsLong();
        long to = call.body.get("seq_to").getAsLong();
        long low = to > 0 ? Math.min(from, to) : from;
        long high = to > 0 ? Math.max(from, to) : Long.MAX_VALUE;
        Set<Integer> members = members(type, talk, call.num("gtype"), conversation);
        members.remove(call.user.uid);
        JsonArray list = new JsonArray();
        for (JsonObject m : conversation.messages) {
            long seq = m.get("seq").getAsLong();
            if (num(m, "from") == call.user.uid && seq >= low && seq <= high && !m.has("withdrawn")) {
                int number = 0;
                for (int member : members) {
                    if (conversation.read.getOrDefault(member, 0L) < seq) {
                        number++;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("seq", seq);
                row.addProperty("number", number);
                list.add(row);
            }
        }
        for (String name : new String[]{"type", "from", "gtype", "gid"}) {
            call.reply.addProperty(name, call.num(name));
        }
        call.reply.add("list", list);
    }

    /**
     * Who gets a message of the conversation: the peer (type 0); the company's users (gtype 0); else
     * the users who wrote to the group and the group's members that People keeps.
     */
    private Set<Integer> members(int type, int to, int gtype, Conversation conversation) {
        Set<Integer> members = new LinkedHashSet<>();
        if (type == 1) {
            if (gtype == 0) {
                for (Accounts.User user : accounts.members(to)) {
                    members.add(user.uid);
                }
            } else {
                members.addAll(conversation.writers);
                Set<Integer> group = backend.people.members(gtype, to);
                if (group != null) {
                    members.addAll(group);
                }
            }
        } else {
            members.add(to);
        }
        return members;
    }

    /**
     * The highest seq that the user sent, pulled or reported read in the conversation: a group one
     * (type 1: gtype, talk = gid) or the one with the user talk (type 0); 0 if none.
     */
    long readSeq(int type, int gtype, int talk, int uid) {
        return conversation(type, uid, talk, gtype).read.getOrDefault(uid, 0L);
    }

    /** A one-to-one conversation is keyed by both uids, a group one by gtype and gid. */
    private Conversation conversation(int type, int uid, int to, int gtype) {
        String key = type == 1 ? "1:" + gtype + ":" + to : "0:" + Math.min(uid, to) + ":" + Math.max(uid, to);
        return conversations.computeIfAbsent(key, k -> new Conversation());
    }

    private static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
