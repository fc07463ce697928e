package backend;

/*
 * Part of the backend stand-in (see Backend): users, their sessions and SMS codes, companies and
 * the system notices waiting for each user, with the handlers of the account cmds.
 * At start it seeds its own company and that company's admin (Backend.ADMIN_PHONE/ADMIN_PASSWORD).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Accounts {

    /** What a company admin may do: every permission flag that the app's UserModel reads. */
    private static final String[] ADMIN_QUALS = {"qual", "dev_qual", "bind_qual", "acc_qual", "pay_qual", "contract_qual",
            "chat", "svr_list_qual", "duty_ctrl_qual", "solu_paper_qual", "part_recommend", "present_qual", "dispatch_qual",
            "supervise_qual", "svr_local_qual", "brand_mgr_qual", "steward_qual", "income_qual", "edit"};

    /** A user: the account (phone), the password as the app sends it (MD5 hex), the current sid, and the info that 262152 returns. */
    static final class User {
        final int uid;
        final String phone;
        String passwd;
        String sid;
        final JsonObject info = new JsonObject();

        User(int uid, String phone, String passwd) {
            this.uid = uid;
            this.phone = phone;
            this.passwd = passwd;
            info.addProperty("uid", uid);
            info.addProperty("account", phone);
            info.addProperty("phone", phone);
        }
    }

    final Map<String, User> byPhone = new HashMap<>();
    final Map<Integer, User> byUid = new HashMap<>();
    private final Map<String, User> bySid = new HashMap<>();
    /** sids that a later login of the same user replaced. */
    private final Set<String> replaced = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    final Map<Integer, JsonObject> companies = new HashMap<>();
    /** Each user's friends (uids), both ways. */
    final Map<Integer, Set<Integer>> friends = new HashMap<>();
    private final Map<Integer, JsonArray> notices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Backend backend;
    private int nextUid = 10001;
    private int nextCompany = 1;

    Accounts(Backend backend) {
        this.backend = backend;
        backend.on(262144, false, this::requestVcode);
        backend.on(262146, false, this::register);
        backend.on(262148, false, this::login);
        backend.on(262150, false, this::resetPassword);
        backend.on(262152, true, this::userInfo);
        backend.on(262154, true, this::updateInfo);
        backend.on(65546, true, this::pullNews);
        backend.on(327706, true, this::groupMembers);
        backend.on(262160, true, this::contactInfo);
        seed();
    }

    /** The stand-in's own company, with its admin, and the sender of the system notices (uid 1, who can not log in). */
    private void seed() {
        User system = new User(1, "", "");
        system.info.addProperty("name", "System Notices");
        byUid.put(system.uid, system);
        JsonObject company = new JsonObject();
        int id = nextCompany++;
        company.addProperty("id", id);
        company.addProperty("name", "Stand-in Print Service Co.");
        company.addProperty("alias", "Stand-in Print");
        companies.put(id, company);

        User admin = add(Backend.ADMIN_PHONE, md5(Backend.ADMIN_PASSWORD));
        admin.info.addProperty("name", "Stand-in Admin");
        admin.info.addProperty("companyid", id);
        // auth: -1 none, 0 applying, 1/3 refused (UserInfoActivity); 2 is an approved member, whom the boards let create.
        admin.info.addProperty("auth", 2);
        admin.info.addProperty("authed", 1);
        admin.info.addProperty("is_admin", 1);
        for (String qual : ADMIN_QUALS) {
            admin.info.addProperty(qual, 1);
        }
        company.addProperty("admin", admin.uid);
    }

    User add(String phone, String passwd) {
        User user = new User(nextUid++, phone, passwd);
        byPhone.put(phone, user);
        byUid.put(user.uid, user);
        return user;
    }

    String smsCode(String phone) {
        return codes.get(phone);
    }

    /** 0 and call.user set for a current sid; -10004 for a sid that a later login replaced; else -10001. */
    int checkSession(Backend.Call call) {
        String sid = call.head.has("sid") ? call.head.get("sid").getAsString() : "";
        User user = bySid.get(sid);
        if (user != null && call.head.has("uid") && call.head.get("uid").getAsInt() == user.uid) {
            call.user = user;
            return 0;
        }
        return replaced.contains(sid) ? -10004 : -10001;
    }

    /** Queues a system notice for a user, handed over by the next 65546 pull. */
    void notice(int uid, JsonObject notice) {
        notices.computeIfAbsent(uid, k -> new JsonArray()).add(notice);
    }

    /** Queues a card for a user, from the system (uid 1) or another user: one message of style 2 with that text and ext. */
    void notice(int uid, int from, String text, JsonObject ext) {
        JsonObject msg = new JsonObject();
        msg.addProperty("content", text);
        msg.addProperty("style", 2);
        msg.add("ext", ext);
        JsonObject notice = new JsonObject();
        notice.addProperty("uid", from);
        notice.addProperty("type", 0);
        notice.addProperty("content", text);
        notice.addProperty("timestamp", System.currentTimeMillis() / 1000);
        JsonArray list = new JsonArray();
        list.add(msg);
        notice.add("list", list);
        notice(uid, notice);
    }

    // ---- cmds ----

    /** 262144 {account, type "reg"|"resetpasswd"}: makes and keeps a code for the phone. ret 7 unknown, 8 taken. */
    private void requestVcode(Backend.Call call) {
        String account = call.str("account");
        String type = call.str("type");
        boolean exists = byPhone.containsKey(account);
        if (account.isEmpty()) {
            call.fail(2, "no account");
        } else if ("reg".equals(type) && exists) {
            call.fail(8, "the number is registered");
        } else if ("resetpasswd".equals(type) && !exists) {
            call.fail(7, "the number is not registered");
        } else if (!"reg".equals(type) && !"resetpasswd".equals(type)) {
            call.fail(1, "bad request");
        } else {
            codes.put(account, String.format("%06d", random.nextInt(1000000)));
        }
    }

    /** 262146 {account, passwd, vcode}: a new user. ret -2 taken, -4 no code asked, -6 wrong code. */
    private void register(Backend.Call call) {
        String account = call.str("account");
        String code = codes.get(account);
        if (byPhone.containsKey(account)) {
            call.fail(-2, "the user exists");
        } else if (code == null) {
            call.fail(-4, "no code was asked for");
        } else if (!code.equals(call.str("vcode"))) {
            call.fail(-6, "the code does not match the number");
        } else {
            codes.remove(account);
            User user = add(account, call.str("passwd"));
            user.info.addProperty("companyid", 0);
            user.info.addProperty("auth", -1);
        }
    }

    /** 262148 {account, passwd}: a new sid (replacing the user's earlier one). ret -4 empty, -2 unknown, -3 wrong password. */
    private void login(Backend.Call call) {
        String account = call.str("account");
        String passwd = call.str("passwd");
        User user = byPhone.get(account);
        if (account.isEmpty() || passwd.isEmpty()) {
            call.fail(-4, "account or password is empty");
        } else if (user == null) {
            call.fail(-2, "the user does not exist");
        } else if (!user.passwd.equals(passwd)) {
            call.fail(-3, "wrong account or password");
        } else {
            if (user.sid != null) {
                bySid.remove(user.sid);
                replaced.add(user.sid);
            }
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            user.sid = hex(bytes);
            bySid.put(user.sid, user);
            JsonObject head = call.reply.getAsJsonObject("head");
            head.addProperty("uid", user.uid);
            head.addProperty("sid", user.sid);
            call.reply.addProperty("hasinfo", hasInfo(user));
        }
    }

    /** 262150 {account, passwd, vcode}: a new password. ret -2 unknown, -4 no code asked, -5 wrong code. */
    private void resetPassword(Backend.Call call) {
        String account = call.str("account");
        User user = byPhone.get(account);
        String code = codes.get(account);
        if (user == null) {
            call.fail(-2, "the user does not exist");
        } else if (code == null) {
            call.fail(-4, "no code was asked for");
        } else if (!code.equals(call.str("vcode"))) {
            call.fail(-5, "wrong code");
        } else {
            codes.remove(account);
            user.passwd = call.str("passwd");
        }
    }

    /** 262152: {info} as UserModel reads it, with the company's names when the user has one. */
    private void userInfo(Backend.Call call) {
        call.reply.add("info", infoOf(call.user));
    }

    /** 262154 {info:{name}|{avatar}|{skill}}: each key sent changes that one field. */
    private void updateInfo(Backend.Call call) {
        JsonObject sent = call.obj("info");
        if (sent.has("name")) {
            call.user.info.add("name", sent.get("name"));
        }
        if (sent.has("avatar")) {
            // the app sends the uploaded file's key and reads av back as the picture's address
            call.user.info.addProperty("av", Files.address(Files.PIC, sent.get("avatar").getAsString()));
        }
        if (sent.has("skill")) {
            call.user.info.add("skill", sent.get("skill"));
        }
    }

    /** The users whose companyid is this company, oldest first. */
    java.util.List<User> members(int companyId) {
        java.util.List<User> list = new java.util.ArrayList<>();
        for (User user : byUid.values()) {
            if (companyId > 0 && user.info.has("companyid") && user.info.get("companyid").getAsInt() == companyId) {
                list.add(user);
            }
        }
        list.sort((a, b) -> a.uid - b.uid);
        return list;
    }

    /**
     * A user's info with the names of the company, as 262152 and 262160 give it; the level name is
     * the one the user set (66140), else the first level of Contacts' catalogue.
     */
    JsonObject infoOf(User user) {
        JsonObject info = user.info.deepCopy();
        if (!info.has("levelname")) {
            info.add("levelname", backend.contacts.levels.get(0).getAsJsonObject().get("title"));
        }
        info.addProperty("hasinfo", hasInfo(user));
        JsonObject company = companies.get(info.has("companyid") ? info.get("companyid").getAsInt() : 0);
        if (company != null) {
            info.add("companyname", company.get("name"));
            info.add("cname", company.get("name"));
            info.add("calias", company.get("alias"));
        }
        return info;
    }

    /** 327706 {gid, gtype 0}: {mlist} the members of the caller's own company gid. ret -1 for another company or group type. */
    private void groupMembers(Backend.Call call) {
        int own = call.user.info.has("companyid") ? call.user.info.get("companyid").getAsInt() : 0;
        if (call.num("gtype") != 0 || call.num("gid") != own || own <= 0) {
            call.fail(-1, "not a member of this group");
            return;
        }
        JsonArray mlist = new JsonArray();
        for (User user : members(own)) {
            mlist.add(infoOf(user));
        }
        call.reply.add("mlist", mlist);
    }

    /** 262160 {uid}: {info} of that user, with is_friend 1 when the caller has the user as a friend. ret -2 unknown uid. */
    private void contactInfo(Backend.Call call) {
        User user = byUid.get(call.num("uid"));
        if (user == null) {
            call.fail(-2, "the user does not exist");
        } else {
            JsonObject info = infoOf(user);
            info.addProperty("is_friend", friends.getOrDefault(call.user.uid, new HashSet<>()).contains(user.uid) ? 1 : 0);
            call.reply.add("info", info);
        }
    }

    /** 65546: {list} of the notices queued for the user since the last pull. */
    private void pullNews(Backend.Call call) {
        JsonArray list = notices.remove(call.user.uid);
        call.reply.add("list", list == null ? new JsonArray() : list);
    }

    private static int hasInfo(User user) {
        return user.info.has("name") && !user.info.get("name").getAsString().isEmpty() ? 1 : 0;
    }

    /** The app sends passwords as their MD5 (32 lower-case hex); the seeded admin's is made the same way. */
    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }
}
