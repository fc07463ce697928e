package backend;

/*
 * Part of the backend stand-in (see Backend): groups and the people around them. Chat groups
 * (gtype 10, made by 66056, cut by 66058, with their names, members and who marked them important; the
 * company chat, gtype 0, has the company's users from Accounts as members), friends (kept in
 * Accounts), the search by phone, a company's common service brands (each with its brand chat,
 * gtype 12, owned by the admin, whose members are the brand's members) and its service areas (name, description,
 * scope, engineers and responsible persons), and the stewards (engineers of the company) of each
 * customer that a company serves (Workbench's customers, which list them), and the people to
 * pick for a company's docking group (kept by CompanyHome). Who has read a group message comes
 * from Chat.
 * At start it seeds, by code, two brands and one service area of the seeded company, with the
 * admin as the area's engineer. A user's svr_scope (Accounts' info) follows the areas the user
 * serves in.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class People {

    /** At most this many engineers in a service area (the app's grid and picker hold 8). */
    static final int MAX_ENGINEERS = 8;
    /** A service area's name and description at most (what ServiceUpdateActivity lets one type). */
    private static final int MAX_NAME = 15;
    private static final int MAX_DESC = 300;
    /** At most this many stewards a customer. */
    static final int MAX_STEWARDS = 3;

    /** A chat group: its type and id, name (flag 1 once named), owner and members. */
    static final class Group {
        final int gtype;
        final int gid;
        final int owner;
        String gname = "";
        int flag;
        final Set<Integer> members = new LinkedHashSet<>();

        Group(int gtype, int gid, int owner) {
            this.gtype = gtype;
            this.gid = gid;
            this.owner = owner;
        }
    }

    /** A common service brand of a company; its members are its brand chat's members. */
    static final class Brand {
        final int mfId;
        final int company;
        final String name;
        String logo = "";
        String intro = "";
        final Group group;

        Brand(int mfId, int company, String name, Group group) {
            this.mfId = mfId;
            this.company = company;
            this.name = name;
            this.group = group;
        }
    }

    /** A service area of a company. */
    static final class Area {
        final int slId;
        final int company;
        String name;
        String desc = "";
        String addr = "";
        /** Each {mf_name, dev_type} the area serves. */
        final JsonArray scope = new JsonArray();
        final Set<Integer> engineers = new LinkedHashSet<>();
        final Set<Integer> managers = new LinkedHashSet<>();
        final Group group;

        Area(int slId, int company, String name, Group group) {
            this.slId = slId;
            this.company = company;
            this.name = name;
            this.group = group;
        }
    }

    private final Accounts accounts;
    private final Workbench workbench;
    private final Chat chat;
    private final CompanyHome companyHome;
    /** Each customer's stewards, by factory_is_temp:fac_id. */
    private final Map<String, Set<Integer>> stewards = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** Each user's important groups, by key. */
    private final Map<Integer, Set<String>> important = new HashMap<>();
    /** The reminders sent, by gtype:gid:seq:peer. */
    private final Set<String> reminded = new HashSet<>();
    private final Map<Integer, Brand> brands = new LinkedHashMap<>();
    private final Map<Integer, Area> areas = new LinkedHashMap<>();
    private int nextGid = 1;

    People(Backend backend) {
        accounts = backend.accounts;
        workbench = backend.workbench;
        chat = backend.chat;
        companyHome = backend.companyHome;
        backend.on(348174, true, this::groupInfo);
        backend.on(348176, true, this::peer);
        backend.on(66090, true, this::setImportant);
        backend.on(66054, true, this::quit);
        backend.on(348314, true, this::communityInfo);
        backend.on(66190, true, this::leaveCommunity);
        backend.on(66060, true, this::rename);
        backend.on(348198, true, this::groupMembers);
        backend.on(66056, true, this::createGroup);
        backend.on(66058, true, this::removeMembers);
        backend.on(348196, true, this::importantGroups);
        backend.on(66066, true, this::readList);
        backend.on(66084, true, this::remind);
        backend.on(348202, true, this::byPhone);
        backend.on(66050, true, this::addFriends);
        backend.on(66052, true, this::deleteFriends);
        backend.on(348238, true, this::brandsAndAreas);
        backend.on(348226, true, this::brandDetail);
        backend.on(66120, true, this::brandIntro);
        backend.on(348230, true, this::brandCandidates);
        backend.on(66122, true, this::setBrandMembers);
        backend.on(348186, true, this::serviceGroup);
        backend.on(348168, true, this::areaGroup);
        backend.on(66076, true, this::updateArea);
        backend.on(348180, true, this::areaEngineers);
        backend.on(66080, true, this::setAreaEngineers);
        backend.on(348232, true, this::areaManagers);
        backend.on(348234, true, this::managerCandidates);
        backend.on(66118, true, this::setAreaManagers);
        backend.on(327932, true, this::customerDetail);
        backend.on(327930, true, this::stewardCandidates);
        backend.on(65788, true, (call) -> setStewards(call, 1));
        backend.on(65790, true, (call) -> setStewards(call, 0));
        seed();
    }

    /** Two brands and a service area for each company that has an admin (the one Accounts seeds). */
    private void seed() {
        for (JsonObject company : accounts.companies.values()) {
            if (!company.has("admin")) {
                continue;
            }
            int id = company.get("id").getAsInt();
            int admin = company.get("admin").getAsInt();
            for (String name : new String[]{"Canon", "Ricoh"}) {
                Brand brand = new Brand(brands.size() + 1, id, name, newGroup(12, admin));
                brands.put(brand.mfId, brand);
            }
            Area area = new Area(areas.size() + 1, id, company.get("alias").getAsString(), newGroup(13, admin));
            for (Brand brand : brands.values()) {
                JsonObject scope = new JsonObject();
                scope.addProperty("mf_name", brand.name);
                scope.addProperty("dev_type", "copier");
                area.scope.add(scope);
            }
            area.engineers.add(admin);
            area.group.members.add(admin);
            areas.put(area.slId, area);
            updateScopes(id);
        }
    }

    /** Each user's svr_scope (the business card's chips): "dev_type(mf_name)" of the areas the user serves in. */
    private void updateScopes(int company) {
        for (Accounts.User user : accounts.members(company)) {
            Set<String> chips = new LinkedHashSet<>();
            for (Area area : areas.values()) {
                if (area.engineers.contains(user.uid)) {
                    for (JsonElement e : area.scope) {
                        JsonObject scope = e.getAsJsonObject();
                        chips.add(scope.get("dev_type").getAsString() + "(" + scope.get("mf_name").getAsString() + ")");
                    }
                }
            }
            JsonArray list = new JsonArray();
            chips.forEach(list::add);
            user.info.add("svr_scope", list);
        }
    }

    private Group newGroup(int gtype, int owner) {
        Group group = new Group(gtype, nextGid++, owner);
        groups.put(key(gtype, group.gid), group);
        return group;
    }

    private static String key(int gtype, int gid) {
        return gtype + ":" + gid;
    }

    private static int companyOf(Accounts.User user) {
        return user.info.has("companyid") ? user.info.get("companyid").getAsInt() : 0;
    }

    private static boolean isAdmin(Accounts.User user) {
        return user.info.has("is_admin") && user.info.get("is_admin").getAsInt() == 1;
    }

    /** The members of a group: the company's users for the company chat (gtype 0), a community's (CompanyHome) for gtype 14. */
    Set<Integer> members(int gtype, int gid) {
        if (gtype == 14) {
            return companyHome.communityMembers(gid);
        }
        if (gtype == 0) {
            Set<Integer> set = new LinkedHashSet<>();
            for (Accounts.User user : accounts.members(gid)) {
                set.add(user.uid);
            }
            return set;
        }
        Group group = groups.get(key(gtype, gid));
        return group == null ? null : group.members;
    }

    /** The members of the group that the call names (gtype, gid), when the caller is one; else the call fails. */
    private Set<Integer> myGroup(Backend.Call call) {
        Set<Integer> members = members(call.num("gtype"), call.num("gid"));
        if (members == null) {
            call.fail(-2, "no such group");
            return null;
        }
        if (!members.contains(call.user.uid)) {
            call.fail(-3, "not a member of this group");
            return null;
        }
        return members;
    }

    private JsonArray infos(Iterable<Integer> uids) {
        JsonArray list = new JsonArray();
        for (int uid : uids) {
            Accounts.User user = accounts.byUid.get(uid);
            if (user != null) {
                list.add(accounts.infoOf(user));
            }
        }
        return list;
    }

    private static List<Integer> uids(Backend.Call call, String name) {
        List<Integer> list = new ArrayList<>();
        JsonElement e = call.body.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement uid : e.getAsJsonArray()) {
                list.add(uid.getAsInt());
            }
        }
        return list;
    }

    // ---- groups ----

    /**
     * 348174 {from_type, gtype, gid}: {group_info} as GroupDetailInfoModel reads it: the members
     * (group_list, total_num; for a brand chat, gtype 12, group_list its owner and peer_list the
     * members), the name (gname, flag 1 once named), important for the caller, and
     * administrators 1 for the owner. ret -2 no such group, -3 not a member.
     */
    private void groupInfo(Backend.Call call) {
        Set<Integer> members = myGroup(call);
        if (members == null) {
            return;
        }
        int gtype = call.num("gtype");
        int gid = call.num("gid");
        Group group = groups.get(key(gtype, gid));
        JsonObject info = new JsonObject();
        info.addProperty("from_type", call.num("from_type"));
        info.addProperty("gid", gid);
        info.add("group_list", infos(gtype == 12 ? List.of(group.owner) : members));
        if (gtype == 12) {
            info.add("peer_list", infos(members));
        }
        info.addProperty("total_num", members.size());
        info.addProperty("flag", group == null ? 0 : group.flag);
        info.addProperty("gname", group == null ? "" : group.gname);
        info.addProperty("important", important.getOrDefault(call.user.uid, new HashSet<>()).contains(key(gtype, gid)) ? 1 : 0);
        info.addProperty("administrators", group != null && group.owner == call.user.uid ? 1 : 0);
        if (gtype == 0) {
            info.addProperty("fac_id", gid);
        }
        call.reply.add("group_info", info);
    }

    /** 348176 {uid}: that user's uid, name, av and levelname (the one-to-one chat's settings). ret -2 unknown. */
    private void peer(Backend.Call call) {
        Accounts.User user = accounts.byUid.get(call.num("uid"));
        if (user == null) {
            call.fail(-2, "the user does not exist");
            return;
        }
        JsonObject info = accounts.infoOf(user);
        for (String field : new String[]{"uid", "name", "av", "levelname"}) {
            if (info.has(field)) {
                call.reply.add(field, info.get(field));
            }
        }
    }

    /** 66090 {gtype, gid, type 0 set | 1 unset}: the caller's important mark. ret -1 set already. */
    private void setImportant(Backend.Call call) {
        if (myGroup(call) == null) {
            return;
        }
        Set<String> mine = important.computeIfAbsent(call.user.uid, k -> new LinkedHashSet<>());
        String key = key(call.num("gtype"), call.num("gid"));
        if (call.num("type") == 0) {
            if (!mine.add(key)) {
                call.fail(-1, "the group is important already");
            }
        } else {
            mine.remove(key);
        }
    }

    /** 66054 {gtype, gid}: the caller leaves the chat group (not the company chat, nor a community: 66190). */
    private void quit(Backend.Call call) {
        Set<Integer> members = myGroup(call);
        if (members == null) {
            return;
        }
        if (!groups.containsKey(key(call.num("gtype"), call.num("gid")))) {
            call.fail(-4, "the company chat or a community is not left here");
            return;
        }
        members.remove(call.user.uid);
        important.getOrDefault(call.user.uid, new HashSet<>()).remove(key(call.num("gtype"), call.num("gid")));
    }

    /** 348314 {gid}: {group_info} the community chat's settings (CompanyHome), with important for the caller. ret -2/-3 as 348174. */
    private void communityInfo(Backend.Call call) {
        call.body.addProperty("gtype", 14);
        if (myGroup(call) == null) {
            return;
        }
        JsonObject info = companyHome.chatInfo(call.num("gid"), call.user.uid);
        info.addProperty("important", important.getOrDefault(call.user.uid, new HashSet<>()).contains(key(14, call.num("gid"))) ? 1 : 0);
        call.reply.add("group_info", info);
    }

    /** 66190 {community_id}: the caller leaves the community (its admins cannot). ret -1 not such a member. */
    private void leaveCommunity(Backend.Call call) {
        if (!companyHome.leave(call.num("community_id"), call.user.uid)) {
            call.fail(-1, "not a member who may leave");
            return;
        }
        important.getOrDefault(call.user.uid, new HashSet<>()).remove(key(14, call.num("community_id")));
    }

    /** 66060 {gtype, gid, gname}: names a chat group. ret -1 empty name, -2/-3 as 348174. */
    private void rename(Backend.Call call) {
        Group group = groups.get(key(call.num("gtype"), call.num("gid")));
        if (call.str("gname").trim().isEmpty()) {
            call.fail(-1, "the name is empty");
        } else if (myGroup(call) != null) {
            if (group == null) {
                call.fail(-2, "the group cannot be named");
                return;
            }
            group.gname = call.str("gname");
            group.flag = 1;
        }
    }

    /** 348198 {gtype, gid, from_type}: {mem_list} the members. */
    private void groupMembers(Backend.Call call) {
        Set<Integer> members = myGroup(call);
        if (members != null) {
            call.reply.add("mem_list", infos(members));
        }
    }

    /**
     * 66056 {create_method, uid_array, gtype, gid}: adds the caller and the listed users to the
     * group (gtype, gid) when it is a stored one; otherwise makes a new chat group (gtype 10) of
     * them, owned by the caller. {gtype, gid, is_create 1}. ret -2 an unknown uid.
     */
    private void createGroup(Backend.Call call) {
        List<Integer> uids = uids(call, "uid_array");
        for (int uid : uids) {
            if (!accounts.byUid.containsKey(uid)) {
                call.fail(-2, "the user does not exist");
                return;
            }
        }
        Group group = groups.get(key(call.num("gtype"), call.num("gid")));
        if (group == null) {
            group = newGroup(10, call.user.uid);
        }
        group.members.add(call.user.uid);
        group.members.addAll(uids);
        call.reply.addProperty("gtype", group.gtype);
        call.reply.addProperty("gid", group.gid);
        call.reply.addProperty("is_create", 1);
    }

    /** 66058 {mlist, gid, gtype}: a member takes the listed users out of the chat group. ret -2/-3 as 348174, -4 the company chat. */
    private void removeMembers(Backend.Call call) {
        Set<Integer> members = myGroup(call);
        if (members == null) {
            return;
        }
        if (!groups.containsKey(key(call.num("gtype"), call.num("gid")))) {
            call.fail(-4, "the company chat is not changed here");
            return;
        }
        members.removeAll(uids(call, "mlist"));
    }

    /** The name shown for a group: its own, else its brand's or area's, else its members' names. */
    private String nameOf(int gtype, int gid) {
        Group group = groups.get(key(gtype, gid));
        if (gtype == 0) {
            JsonObject company = accounts.companies.get(gid);
            return company == null ? "" : company.get("name").getAsString();
        }
        if (gtype == 14) {
            return companyHome.chatInfo(gid, 0).get("name").getAsString();
        }
        if (group.flag == 1) {
            return group.gname;
        }
        for (Brand brand : brands.values()) {
            if (brand.group == group) {
                return brand.name;
            }
        }
        for (Area area : areas.values()) {
            if (area.group == group) {
                return area.name;
            }
        }
        StringBuilder names = new StringBuilder();
        for (int uid : group.members) {
            JsonObject info = accounts.byUid.get(uid).info;
            names.append(names.length() == 0 ? "" : ", ").append(info.has("name") ? info.get("name").getAsString() : "");
        }
        return names.toString();
    }

    /**
     * A chat, brand or area group (gtype 10, 12, 13) as a chat's group detail (Chat's 327826, gname)
     * reads it: its shown name, its members' avatars and their number; null when there is none.
     */
    JsonObject chatGname(int gtype, int gid) {
        Group group = groups.get(key(gtype, gid));
        if (group == null) {
            return null;
        }
        JsonObject g = new JsonObject();
        g.addProperty("group_name", nameOf(gtype, gid));
        JsonArray av = new JsonArray();
        for (int uid : group.members) {
            JsonObject info = accounts.byUid.get(uid).info;
            av.add(info.has("av") ? info.get("av").getAsString() : "");
        }
        g.add("av_list", av);
        g.addProperty("group_num", group.members.size());
        return g;
    }

    /** 348196: {list} the caller's important groups that the caller is still in: gid, gtype, name, av (members' avatars). */
    private void importantGroups(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (String key : important.getOrDefault(call.user.uid, new HashSet<>())) {
            String[] parts = key.split(":");
            int gtype = Integer.parseInt(parts[0]);
            int gid = Integer.parseInt(parts[1]);
            Set<Integer> members = members(gtype, gid);
            if (members == null || !members.contains(call.user.uid)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("gid", gid);
            row.addProperty("gtype", gtype);
            row.addProperty("name", nameOf(gtype, gid));
            row.addProperty("in_community", 1);
            JsonArray av = new JsonArray();
            for (int uid : members) {
                JsonObject info = accounts.byUid.get(uid).info;
                if (info.has("av")) {
                    av.add(info.get("av"));
                }
            }
            row.add("av", av);
            list.add(row);
        }
        call.reply.add("list", list);
    }

    /** 66066 {gtype, seq, gid}: {read, unread} the group's other members who have read up to seq or not (Chat). */
    private void readList(Backend.Call call) {
        Set<Integer> members = myGroup(call);
        if (members == null) {
            return;
        }
        List<Integer> read = new ArrayList<>();
        List<Integer> unread = new ArrayList<>();
        for (int uid : members) {
            if (uid != call.user.uid) {
                (chat.readSeq(1, call.num("gtype"), call.num("gid"), uid) >= call.body.get("seq").getAsLong() ? read : unread).add(uid);
            }
        }
        call.reply.add("read", infos(read));
        call.reply.add("unread", infos(unread));
    }

    /**
     * 66084 {msgtype, peer_uid, msg_string, type, seq[, gtype, gid]}: reminds a member who has not
     * read the group message (type 1), or the peer of a one-to-one chat (type 0) who has not read
     * the message: a notice with the message's text for the peer's next pull. ret -1 the peer is
     * not a member or has read it, -2 reminded of this message already.
     */
    private void remind(Backend.Call call) {
        int type = call.num("type");
        int peer = call.num("peer_uid");
        Set<Integer> members = type == 1 ? myGroup(call) : Set.of(peer);
        if (members == null) {
            return;
        }
        int talk = type == 1 ? call.num("gid") : call.user.uid;
        String conversation = type == 1 ? call.num("gtype") + ":" + talk : "user " + talk;
        if (!members.contains(peer) || peer == call.user.uid) {
            call.fail(-1, "not a member of this group");
        } else if (chat.readSeq(type, call.num("gtype"), talk, peer) >= call.body.get("seq").getAsLong()) {
            call.fail(-1, "read already");
        } else if (!reminded.add(conversation + ":" + call.body.get("seq").getAsLong() + ":" + peer)) {
            call.fail(-2, "reminded already");
        } else {
            String text = call.str("msg_string");
            JsonObject msg = new JsonObject();
            msg.addProperty("content", text);
            msg.addProperty("style", 0);
            JsonArray list = new JsonArray();
            list.add(msg);
            JsonObject notice = new JsonObject();
            notice.addProperty("uid", call.user.uid);
            notice.addProperty("type", 0);
            notice.addProperty("timestamp", System.currentTimeMillis() / 1000);
            notice.addProperty("content", text);
            notice.add("list", list);
            accounts.notice(peer, notice);
        }
    }

    // ---- friends ----

    /** 348202 {phone}: {mem_list} the user with that phone: uid, name, av, company_name, levelname. */
    private void byPhone(Backend.Call call) {
        JsonArray list = new JsonArray();
        Accounts.User user = accounts.byPhone.get(call.str("phone").trim());
        if (user != null) {
            JsonObject info = accounts.infoOf(user);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"uid", "name", "av", "levelname"}) {
                if (info.has(field)) {
                    row.add(field, info.get(field));
                }
            }
            if (info.has("companyname")) {
                row.add("company_name", info.get("companyname"));
            }
            list.add(row);
        }
        call.reply.add("mem_list", list);
    }

    /** 66050 {type 0, uid_list}: the listed users become the caller's friends (both ways). ret -2 unknown uid or oneself. */
    private void addFriends(Backend.Call call) {
        List<Integer> uids = uids(call, "uid_list");
        for (int uid : uids) {
            if (!accounts.byUid.containsKey(uid) || uid == call.user.uid) {
                call.fail(-2, "no such user");
                return;
            }
        }
        for (int uid : uids) {
            accounts.friends.computeIfAbsent(call.user.uid, k -> new LinkedHashSet<>()).add(uid);
            accounts.friends.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(call.user.uid);
        }
    }

    /**
     * 66052 {type, uid_list}: type 0, the listed users are no longer the caller's friends (ret -1
     * one is not a friend); type 1, the listed service areas (personal services) of the caller's
     * company are deleted by a company admin (ret -1 not one of them, -5 not an admin).
     */
    private void deleteFriends(Backend.Call call) {
        List<Integer> uids = uids(call, "uid_list");
        if (call.num("type") == 1) {
            for (int sid : uids) {
                Area area = areas.get(sid);
                if (area == null || area.company != companyOf(call.user)) {
                    call.fail(-1, "no such service of the company");
                    return;
                }
            }
            if (!isAdmin(call.user)) {
                call.fail(-5, "not an admin");
                return;
            }
            for (int sid : uids) {
                Area area = areas.remove(sid);
                groups.remove(key(area.group.gtype, area.group.gid));
            }
            updateScopes(companyOf(call.user));
            return;
        }
        Set<Integer> mine = accounts.friends.getOrDefault(call.user.uid, new HashSet<>());
        if (call.num("type") != 0 || !mine.containsAll(uids)) {
            call.fail(-1, "not a friend");
            return;
        }
        for (int uid : uids) {
            mine.remove(uid);
            accounts.friends.getOrDefault(uid, new HashSet<>()).remove(call.user.uid);
        }
    }

    // ---- brands ----

    /** A brand of the caller's company, or null after failing the call (ret -1). */
    private Brand myBrand(Backend.Call call) {
        Brand brand = brands.get(call.num("mf_id"));
        if (brand == null || brand.company != companyOf(call.user)) {
            call.fail(-1, "no such brand of the company");
            return null;
        }
        return brand;
    }

    /**
     * 348238: {mf_list} the brands of the caller's company (mf_id, name, av) and {sl_list} its
     * service areas (sl_id, name, gtype, sl_addr, ste_name and av of the engineers).
     */
    private void brandsAndAreas(Backend.Call call) {
        int company = companyOf(call.user);
        JsonArray mfList = new JsonArray();
        for (Brand brand : brands.values()) {
            if (brand.company == company) {
                JsonObject row = new JsonObject();
                row.addProperty("mf_id", brand.mfId);
                row.addProperty("name", brand.name);
                row.addProperty("av", brand.logo);
                mfList.add(row);
            }
        }
        JsonArray slList = new JsonArray();
        for (Area area : areas.values()) {
            if (area.company == company) {
                JsonObject row = new JsonObject();
                row.addProperty("sl_id", area.slId);
                row.addProperty("name", area.name);
                row.addProperty("gtype", area.group.gtype);
                row.addProperty("sl_addr", area.addr);
                StringBuilder names = new StringBuilder();
                JsonArray av = new JsonArray();
                for (JsonElement e : infos(area.engineers)) {
                    JsonObject info = e.getAsJsonObject();
                    names.append(names.length() == 0 ? "" : ", ").append(info.has("name") ? info.get("name").getAsString() : "");
                    if (info.has("av")) {
                        av.add(info.get("av"));
                    }
                }
                row.addProperty("ste_name", names.toString());
                row.add("av", av);
                slList.add(row);
            }
        }
        call.reply.add("mf_list", mfList);
        call.reply.add("sl_list", slList);
    }

    /** 348226 {mf_id}: {brand_steward_group} logo, intro, the brand chat's gtype and gid, mem_list, administrators (company admin). */
    private void brandDetail(Backend.Call call) {
        Brand brand = myBrand(call);
        if (brand == null) {
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("logo", brand.logo);
        info.addProperty("intro", brand.intro);
        info.addProperty("gtype", brand.group.gtype);
        info.addProperty("gid", brand.group.gid);
        info.addProperty("administrators", isAdmin(call.user) ? 1 : 0);
        info.add("mem_list", infos(brand.group.members));
        call.reply.add("brand_steward_group", info);
    }

    /** 66120 {mf_id, intro[, logo]}: a company admin changes the brand's intro (and logo). ret -5 not an admin. */
    private void brandIntro(Backend.Call call) {
        Brand brand = myBrand(call);
        if (brand == null) {
            return;
        }
        if (!isAdmin(call.user)) {
            call.fail(-5, "not an admin");
            return;
        }
        brand.intro = call.str("intro");
        if (call.body.has("logo")) {
            brand.logo = call.str("logo");
        }
    }

    /**
     * The users to pick from: for adding (type 1) the company's users, those in the set marked
     * choosed; for removing (type 0) the set's users.
     */
    private JsonArray candidates(int type, int company, Set<Integer> set) {
        if (type == 0) {
            return infos(set);
        }
        JsonArray list = new JsonArray();
        for (Accounts.User user : accounts.members(company)) {
            JsonObject info = accounts.infoOf(user);
            info.addProperty("choosed", set.contains(user.uid) ? 1 : 0);
            list.add(info);
        }
        return list;
    }

    /** Adds (type 1) or removes (type 0) the uids; adding takes only users of the company. False when one is not. */
    private boolean change(Set<Integer> set, int type, int company, List<Integer> uids) {
        for (int uid : uids) {
            Accounts.User user = accounts.byUid.get(uid);
            if (user == null || (type == 1 && companyOf(user) != company)) {
                return false;
            }
        }
        if (type == 1) {
            set.addAll(uids);
        } else {
            set.removeAll(uids);
        }
        return true;
    }

    /** 348230 {type, mf_id}: {engineer_list} the brand's members to remove, or the company's users to add. */
    private void brandCandidates(Backend.Call call) {
        Brand brand = myBrand(call);
        if (brand != null) {
            call.reply.add("engineer_list", candidates(call.num("type"), brand.company, brand.group.members));
        }
    }

    /** 66122 {type 1 add | 0 remove, mf_id, mfs_list}: the brand's members (a company admin only). ret -5 not an admin, -1 a uid not of the company. */
    private void setBrandMembers(Backend.Call call) {
        Brand brand = myBrand(call);
        if (brand == null) {
            return;
        }
        if (!isAdmin(call.user)) {
            call.fail(-5, "not an admin");
        } else if (!change(brand.group.members, call.num("type"), brand.company, uids(call, "mfs_list"))) {
            call.fail(-1, "not a user of the company");
        }
    }

    // ---- service areas ----

    /** A service area of the caller's company, by the call's id field, or null after failing the call (ret -1). */
    private Area myArea(Backend.Call call, String field) {
        Area area = areas.get(call.num(field));
        if (area == null || area.company != companyOf(call.user)) {
            call.fail(-1, "no such service area of the company");
            return null;
        }
        return area;
    }

    private String names(Set<Integer> uids) {
        StringBuilder names = new StringBuilder();
        for (JsonElement e : infos(uids)) {
            JsonObject info = e.getAsJsonObject();
            names.append(names.length() == 0 ? "" : ", ").append(info.has("name") ? info.get("name").getAsString() : "");
        }
        return names.toString();
    }

    /**
     * 348186 {type, sid}: {group_info} as PesonGroupInfoModel reads it. Type 0: the service area
     * sid (cname, ser_desc, ser_scope, ste_list, mgr_list as names). Type 1: the company sid's
     * service group (its name, introduction, and the scope of all its areas).
     */
    private void serviceGroup(Backend.Call call) {
        JsonObject info = new JsonObject();
        if (call.num("type") == 1) {
            JsonObject company = accounts.companies.get(call.num("sid"));
            if (company == null || call.num("sid") != companyOf(call.user)) {
                call.fail(-1, "not a member of this company");
                return;
            }
            info.addProperty("sid", call.num("sid"));
            info.addProperty("fac_id", call.num("sid"));
            info.add("cname", company.get("name"));
            info.addProperty("ser_desc", company.has("introduction") ? company.get("introduction").getAsString() : "");
            JsonArray scope = new JsonArray();
            for (Area area : areas.values()) {
                if (area.company == call.num("sid")) {
                    scope.addAll(area.scope);
                }
            }
            info.add("ser_scope", scope);
        } else {
            Area area = myArea(call, "sid");
            if (area == null) {
                return;
            }
            info.addProperty("sid", area.slId);
            info.addProperty("gid", area.group.gid);
            info.addProperty("gtype", area.group.gtype);
            info.addProperty("fac_id", area.company);
            info.addProperty("cname", area.name);
            info.addProperty("ser_desc", area.desc);
            info.addProperty("mgr_list", names(area.managers));
            info.add("ser_scope", area.scope);
            info.add("ste_list", infos(area.engineers));
        }
        call.reply.add("group_info", info);
    }

    /**
     * 348168 {gtype, fac_id, subid}: {group_info} of the personal service (service area subid) of
     * the company fac_id, as a customer sees it: fac_name, cname, ser_desc, ser_scope, ste_list,
     * added 0. Of gtype 9 the stewards of the customer fac_id of the caller's company (subid), as a
     * customer's detail opens them: fac_name the customer's, cname the company's. ret -1 no such service.
     */
    private void areaGroup(Backend.Call call) {
        String customer = workbench.customerOf(call.num("subid"), call.num("fac_id"), 0);
        if (call.num("gtype") == 9 && call.num("subid") == companyOf(call.user) && !customer.isEmpty()) {
            JsonObject info = new JsonObject();
            info.addProperty("fac_id", call.num("fac_id"));
            info.addProperty("fac_name", customer);
            info.add("cname", accounts.companies.get(call.num("subid")).get("name"));
            info.add("ste_list", infos(stewards(0, call.num("fac_id"))));
            info.addProperty("added", 0);
            call.reply.add("group_info", info);
            return;
        }
        Area area = areas.get(call.num("subid"));
        if (area == null || area.company != call.num("fac_id")) {
            call.fail(-1, "no such service");
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("sid", area.slId);
        info.addProperty("gid", area.group.gid);
        info.addProperty("gtype", area.group.gtype);
        info.addProperty("fac_id", area.company);
        info.add("fac_name", accounts.companies.get(area.company).get("name"));
        info.addProperty("cname", area.name);
        info.addProperty("ser_desc", area.desc);
        info.add("ser_scope", area.scope);
        info.add("ste_list", infos(area.engineers));
        info.addProperty("added", 0);
        call.reply.add("group_info", info);
    }

    /** 66076 {type 1 name | 2 description, alias, introduction, sid}: ret -1 no such area, -2 empty, -3 too long. */
    private void updateArea(Backend.Call call) {
        Area area = myArea(call, "sid");
        if (area == null) {
            return;
        }
        int type = call.num("type");
        String text = (type == 1 ? call.str("alias") : call.str("introduction")).trim();
        if (text.isEmpty()) {
            call.fail(-2, "empty");
        } else if (text.length() > (type == 1 ? MAX_NAME : MAX_DESC)) {
            call.fail(-3, "too long");
        } else if (type == 1) {
            area.name = text;
        } else if (type == 2) {
            area.desc = text;
        } else {
            call.fail(-1, "bad type");
        }
    }

    /**
     * 348180 {type, servicer_location_id}: {engineer_list, maxnum} the area's engineers to remove
     * (type 0) or the company's users to add (type 1, those in the area choosed). With company_id
     * instead: {engineer_list} the same for the caller's company's docking group (CompanyHome).
     */
    private void areaEngineers(Backend.Call call) {
        if (call.body.has("company_id")) {
            if (call.num("company_id") != companyOf(call.user)) {
                call.fail(-1, "not a user of this company");
            } else {
                call.reply.add("engineer_list", candidates(call.num("type"), companyOf(call.user), companyHome.team(companyOf(call.user))));
            }
            return;
        }
        Area area = myArea(call, "servicer_location_id");
        if (area != null) {
            call.reply.add("engineer_list", candidates(call.num("type"), area.company, area.engineers));
            call.reply.addProperty("maxnum", MAX_ENGINEERS);
        }
    }

    /** 66080 {type 1 add | 0 remove, sid, uid_array}: the area's engineers. ret -4 more than MAX_ENGINEERS, -2 a uid not of the company. */
    private void setAreaEngineers(Backend.Call call) {
        Area area = myArea(call, "sid");
        if (area == null) {
            return;
        }
        List<Integer> uids = uids(call, "uid_array");
        Set<Integer> after = new LinkedHashSet<>(area.engineers);
        if (!change(after, call.num("type"), area.company, uids)) {
            call.fail(-2, "not a user of the company");
        } else if (after.size() > MAX_ENGINEERS) {
            call.fail(-4, "too many engineers");
        } else {
            area.engineers.clear();
            area.engineers.addAll(after);
            area.group.members.clear();
            area.group.members.addAll(after);
            area.group.members.addAll(area.managers);
            updateScopes(area.company);
        }
    }

    /** 348232 {sid}: {mgr_info:{mgr_list}} the area's responsible persons. */
    private void areaManagers(Backend.Call call) {
        Area area = myArea(call, "sid");
        if (area != null) {
            JsonObject info = new JsonObject();
            info.add("mgr_list", infos(area.managers));
            call.reply.add("mgr_info", info);
        }
    }

    /** 348234 {sid, type}: {engineer_list} the responsible persons to remove (type 0) or the company's users to add (type 1). */
    private void managerCandidates(Backend.Call call) {
        Area area = myArea(call, "sid");
        if (area != null) {
            call.reply.add("engineer_list", candidates(call.num("type"), area.company, area.managers));
        }
    }

    /** 66118 {type 1 add | 0 remove, sid, mgr_list}: the area's responsible persons (a company admin only). ret -5 not an admin. */
    private void setAreaManagers(Backend.Call call) {
        Area area = myArea(call, "sid");
        if (area == null) {
            return;
        }
        if (!isAdmin(call.user)) {
            call.fail(-5, "not an admin");
        } else if (!change(area.managers, call.num("type"), area.company, uids(call, "mgr_list"))) {
            call.fail(-1, "not a user of the company");
        } else {
            area.group.members.addAll(area.managers);
        }
    }

    // ---- customers' stewards ----

    /** The stewards of a customer that the caller's company serves, or null after failing the call (ret -2). */
    private Set<Integer> stewardsOf(Backend.Call call) {
        int isTemp = call.num("factory_is_temp");
        int facId = call.num("fac_id");
        if (workbench.customerOf(companyOf(call.user), facId, isTemp).isEmpty()) {
            call.fail(-2, "no such customer of the company");
            return null;
        }
        return stewards.computeIfAbsent(isTemp + ":" + facId, k -> new LinkedHashSet<>());
    }

    /** The stewards of a customer (Workbench's and Contacts' lists read them). */
    Set<Integer> stewards(int isTemp, int facId) {
        return stewards.getOrDefault(isTemp + ":" + facId, new LinkedHashSet<>());
    }

    /**
     * 327932 {factory_is_temp, fac_id}: the customer as CustomerCompanyModel reads it: fac_id,
     * fac_name, factory_is_temp, steward_list (each with ste_uid), maxnum, exist_steward, steward 1 when the caller is one.
     */
    private void customerDetail(Backend.Call call) {
        Set<Integer> set = stewardsOf(call);
        if (set == null) {
            return;
        }
        call.reply.addProperty("fac_id", call.num("fac_id"));
        call.reply.addProperty("fac_name", workbench.customerOf(companyOf(call.user), call.num("fac_id"), call.num("factory_is_temp")));
        call.reply.addProperty("factory_is_temp", call.num("factory_is_temp"));
        JsonArray list = infos(set);
        for (JsonElement steward : list) {
            steward.getAsJsonObject().add("ste_uid", steward.getAsJsonObject().get("uid"));
        }
        call.reply.add("steward_list", list);
        call.reply.addProperty("maxnum", MAX_STEWARDS);
        call.reply.addProperty("exist_steward", set.isEmpty() ? 0 : 1);
        call.reply.addProperty("steward", set.contains(call.user.uid) ? 1 : 0);
        call.reply.add("business_stat", workbench.businessStat(call, call.num("fac_id"), call.num("factory_is_temp")));
    }

    /** 327930 {type, factory_is_temp, fac_id}: {engineer_list, maxnum} the stewards to remove (type 0) or the company's users to add (type 1). */
    private void stewardCandidates(Backend.Call call) {
        Set<Integer> set = stewardsOf(call);
        if (set != null) {
            call.reply.add("engineer_list", candidates(call.num("type"), companyOf(call.user), set));
            call.reply.addProperty("maxnum", MAX_STEWARDS);
        }
    }

    /** 65788 add / 65790 remove {factory_is_temp, fac_id, uid_list}: the customer's stewards. ret -1 a uid not of the company or more than MAX_STEWARDS. */
    private void setStewards(Backend.Call call, int type) {
        Set<Integer> set = stewardsOf(call);
        if (set == null) {
            return;
        }
        Set<Integer> after = new LinkedHashSet<>(set);
        if (!change(after, type, companyOf(call.user), uids(call, "uid_list")) || after.size() > MAX_STEWARDS) {
            call.fail(-1, "not a user of the company, or too many stewards");
            return;
        }
        set.clear();
        set.addAll(after);
    }
}
