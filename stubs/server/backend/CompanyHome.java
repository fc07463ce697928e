package backend;

/*
 * Part of the backend stand-in (see Backend): a company's public side. Its home page (the
 * introduction), its products, its docking group (the engineers that other companies reach, set
 * by its admin) and the companies docked with it, communities with their members (added by a
 * member, removed by an admin), admins, join applications and themes, and the essence messages
 * that admins collect from a community's chat into a theme.
 * It sends two chat messages (Chat.post): an application to a private community, from the
 * applicant to each of its admins (msgtype 22), and a community recommended into a chat
 * (msgtype 23, 66204); a card's tap asks 348330 whether the user is in the community.
 * At start it seeds one customer company (id above 100000, the ids that can be docked with) with
 * one engineer in its docking group (CUSTOMER_PHONE / Backend.ADMIN_PASSWORD).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CompanyHome {

    /** The seeded customer company's engineer. */
    static final String CUSTOMER_PHONE = "13800000002";

    /** The chat type of a community's group, and of a docking chat (a group of two companies). */
    private static final int COMMUNITY_GTYPE = 14;
    private static final int DOCKING_GTYPE = 13;
    private static final int PAGE = 10;
    private static final int MAX_ADMINS = 8;

    /** A community: its chat group id is its id. */
    private static final class Community {
        int id;
        int companyId;
        String name;
        String introduction;
        int isPrivate;
        final Set<Integer> admins = new LinkedHashSet<>();
        final Set<Integer> members = new LinkedHashSet<>();
    }

    private final Accounts accounts;
    private final Chat chat;
    /** company id -> the uids in its docking group. */
    private final Map<Integer, Set<Integer>> teams = new HashMap<>();
    /** "companyA:companyB" (A docked with B) -> the docking chat's gid. */
    private final Map<String, Integer> dockings = new HashMap<>();
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final Map<Integer, Community> communities = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> themes = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> applications = new LinkedHashMap<>();
    /** theme id -> its essence messages ({id, msg}), in the order they were collected. */
    private final Map<Integer, List<JsonObject>> essences = new HashMap<>();
    private int nextEssence = 1;
    private int nextProduct = 1;
    private int nextCommunity = 5001;
    private int nextTheme = 1;
    private int nextApplication = 1;
    private int nextDocking = 9001;

    CompanyHome(Backend backend) {
        accounts = backend.accounts;
        chat = backend.chat;
        backend.on(348284, true, this::companyDetail);
        backend.on(66156, true, this::updateIntroduction);
        backend.on(66162, true, this::dock);
        backend.on(348306, true, this::teamDetail);
        backend.on(66174, true, this::updateTeam);
        backend.on(348292, true, this::productList);
        backend.on(348294, true, this::productDetail);
        backend.on(66160, true, this::addProduct);
        backend.on(66164, true, this::updateProduct);
        backend.on(348286, true, this::myCommunities);
        backend.on(348288, true, this::companyCommunities);
        backend.on(66158, true, this::addCommunity);
        backend.on(348290, true, this::communityDetail);
        backend.on(348304, true, this::recommendedCommunities);
        backend.on(348302, true, this::searchCommunities);
        backend.on(66176, true, this::join);
        backend.on(66186, true, this::addMembers);
        backend.on(66188, true, this::removeMembers);
        backend.on(66194, true, this::setPrivate);
        backend.on(348316, true, this::applications);
        backend.on(66196, true, this::review);
        backend.on(66184, true, this::updateCommunity);
        backend.on(66182, true, this::updateAdmins);
        backend.on(348296, true, this::themeList);
        backend.on(66172, true, this::setPresent);
        backend.on(66166, true, this::createTheme);
        backend.on(348298, true, this::themeMessages);
        backend.on(66178, true, this::collectEssence);
        backend.on(66180, true, this::removeEssence);
        backend.on(348308, true, this::themeDetail);
        backend.on(66170, true, this::updateTheme);
        backend.on(348328, true, this::joinedCommunities);
        backend.on(66204, true, this::recommendCommunity);
        backend.on(348330, true, this::inCommunity);
        seed();
    }

    private void seed() {
        JsonObject company = new JsonObject();
        company.addProperty("id", 100001);
        company.addProperty("name", "Stand-in Customer Works");
        company.addProperty("alias", "Customer Works");
        accounts.companies.put(100001, company);
        Accounts.User engineer = accounts.add(CUSTOMER_PHONE, Accounts.md5(Backend.ADMIN_PASSWORD));
        engineer.info.addProperty("name", "Customer Works Engineer");
        engineer.info.addProperty("companyid", 100001);
        engineer.info.addProperty("auth", 0);
        engineer.info.addProperty("authed", 1);
        teams.computeIfAbsent(100001, k -> new LinkedHashSet<>()).add(engineer.uid);
    }

    // ---- helpers ----

    private static int companyOf(Accounts.User user) {
        return user.info.has("companyid") ? user.info.get("companyid").getAsInt() : 0;
    }

    /** A company's admin (the stand-in's is_admin flag) may edit its home, products and docking group. */
    private static boolean isPower(Accounts.User user, int companyId) {
        return companyId != 0 && companyOf(user) == companyId && user.info.has("is_admin") && user.info.get("is_admin").getAsInt() == 1;
    }

    /** A user as UserModel reads it. */
    private JsonObject person(int uid) {
        Accounts.User user = accounts.byUid.get(uid);
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        if (user != null) {
            for (String field : new String[]{"name", "av", "companyid"}) {
                if (user.info.has(field)) {
                    p.add(field, user.info.get(field));
                }
            }
        }
        return p;
    }

    private JsonArray people(Iterable<Integer> uids) {
        JsonArray list = new JsonArray();
        for (int uid : uids) {
            list.add(person(uid));
        }
        return list;
    }

    private static Set<Integer> uids(JsonElement array) {
        Set<Integer> uids = new LinkedHashSet<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                uids.add(e.getAsInt());
            }
        }
        return uids;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private Community community(Backend.Call call, String field) {
        Community c = communities.get(call.num(field));
        if (c == null) {
            call.fail(-1, "no such community");
        }
        return c;
    }

    private Community adminCommunity(Backend.Call call, String field) {
        Community c = community(call, field);
        if (c != null && !c.admins.contains(call.user.uid)) {
            call.fail(-10007, "not an admin of the community");
            return null;
        }
        return c;
    }

    private List<JsonObject> themesOf(int communityId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject theme : themes.values()) {
            if (theme.get("community_id").getAsInt() == communityId) {
                list.add(0, theme);
            }
        }
        return list;
    }

    // ---- company home ----

    /** 348284 {company_id}: the home page's fields, as CompanyInfoModel reads them. */
    private void companyDetail(Backend.Call call) {
        int id = call.num("company_id");
        JsonObject company = accounts.companies.get(id);
        if (company == null) {
            call.fail(-1, "no such company");
            return;
        }
        int mine = companyOf(call.user);
        JsonObject r = call.reply;
        r.add("name", company.get("name"));
        r.add("alias", company.get("alias"));
        if (company.has("introduce")) {
            r.add("introduce", company.get("introduce"));
        }
        r.addProperty("product_num", products.values().stream().filter(p -> p.get("company_id").getAsInt() == id).count());
        r.addProperty("community_num", communities.values().stream().filter(c -> c.companyId == id).count());
        r.addProperty("my_company", mine == id ? 1 : 0);
        r.addProperty("is_power", isPower(call.user, id) ? 1 : 0);
        r.addProperty("docking_num", teams.getOrDefault(id, new LinkedHashSet<>()).size());
        r.addProperty("is_add", mine == id ? 2 : dockings.containsKey(mine + ":" + id) ? 1 : 0);
    }

    /** 66156 {company_id, introduce}: only the company's admin. */
    private void updateIntroduction(Backend.Call call) {
        int id = call.num("company_id");
        JsonObject company = accounts.companies.get(id);
        if (company == null || !isPower(call.user, id)) {
            call.fail(-10007, "not the company's admin");
        } else {
            company.addProperty("introduce", call.str("introduce"));
        }
    }

    /**
     * 66162 {type 0 add | 1 send a message, team_id}: docks the user's company with the team's
     * (a company with an empty docking group answers -1) and answers the docking chat's gtype and gid.
     */
    private void dock(Backend.Call call) {
        int team = call.num("team_id");
        int mine = companyOf(call.user);
        if (teams.getOrDefault(team, new LinkedHashSet<>()).isEmpty() || mine == 0 || mine == team) {
            call.fail(-1, "the company has no docking group");
            return;
        }
        Integer gid = dockings.get(mine + ":" + team);
        if (gid == null) {
            gid = nextDocking++;
            dockings.put(mine + ":" + team, gid);
        }
        call.reply.addProperty("gtype", DOCKING_GTYPE);
        call.reply.addProperty("gid", gid);
    }

    /** The companies that company docked with (Workbench lists them among its customers). */
    List<Integer> dockedWith(int company) {
        List<Integer> list = new ArrayList<>();
        for (String key : dockings.keySet()) {
            String[] pair = key.split(":");
            if (Integer.parseInt(pair[0]) == company) {
                list.add(Integer.parseInt(pair[1]));
            }
        }
        return list;
    }

    /**
     * A docking chat as a chat's group detail (Chat's 327826, gname of gtype 13) reads it: the
     * docked company is the customer (fac_id, fac_name, its name the chat's), the docking one the
     * servicer (sid); null when there is no such chat.
     */
    JsonObject dockingGname(int gid) {
        for (Map.Entry<String, Integer> docking : dockings.entrySet()) {
            if (docking.getValue() == gid) {
                String[] ids = docking.getKey().split(":");
                JsonObject customer = accounts.companies.get(Integer.parseInt(ids[1]));
                JsonObject g = new JsonObject();
                g.add("group_name", customer.get("name"));
                g.addProperty("fac_id", Integer.parseInt(ids[1]));
                g.add("fac_name", customer.get("name"));
                g.addProperty("sid", Integer.parseInt(ids[0]));
                return g;
            }
        }
        return null;
    }

    /** 348306 {team_id}: {group_info} as BusinessGroupModel reads it. */
    private void teamDetail(Backend.Call call) {
        int team = call.num("team_id");
        JsonObject info = new JsonObject();
        info.addProperty("team_id", team);
        info.addProperty("group_id", team);
        info.addProperty("added", dockings.containsKey(companyOf(call.user) + ":" + team) ? 1 : 0);
        info.add("engineer_list", people(teams.getOrDefault(team, new LinkedHashSet<>())));
        call.reply.add("group_info", info);
    }

    /** A company's docking group, for People's 348180 (its picker). */
    Set<Integer> team(int companyId) {
        return teams.getOrDefault(companyId, new LinkedHashSet<>());
    }

    /** 66174 {type 1 add | 0 remove, team_id, mem_list}: the company's docking group, by its admin. */
    private void updateTeam(Backend.Call call) {
        int team = call.num("team_id");
        Set<Integer> uids = uids(call.body.get("mem_list"));
        if (!isPower(call.user, team)) {
            call.fail(-10007, "not the company's admin");
        } else if (call.num("type") == 1) {
            teams.computeIfAbsent(team, k -> new LinkedHashSet<>()).addAll(uids);
        } else {
            team(team).removeAll(uids);
        }
    }

    // ---- products ----

    /** 348292 {company_id, seq}: a page of the company's products, newest first, older than seq (0: the first page). */
    private void productList(Backend.Call call) {
        int id = call.num("company_id");
        int seq = call.num("seq");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (p.get("company_id").getAsInt() == id && (seq == 0 || p.get("seq").getAsInt() < seq)) {
                list.add(0, p);
            }
        }
        JsonArray page = new JsonArray();
        list.stream().limit(PAGE).forEach(p -> page.add(shown(p)));
        call.reply.add("list", page);
        call.reply.addProperty("my_company", companyOf(call.user) == id ? 1 : 0);
        call.reply.addProperty("is_power", isPower(call.user, id) ? 1 : 0);
    }

    /** A product as the app reads it: pic holds the addresses, pic_key the keys. */
    private static JsonObject shown(JsonObject product) {
        JsonObject p = product.deepCopy();
        JsonArray pics = new JsonArray();
        for (JsonElement key : product.getAsJsonArray("pic_key")) {
            pics.add(Files.address(Files.PIC, key.getAsString()));
        }
        p.add("pic", pics);
        return p;
    }

    /** 348294 {company_id, product_id}: {info} as ProductDetailModel reads it. */
    private void productDetail(Backend.Call call) {
        JsonObject p = products.get(call.num("product_id"));
        if (p == null) {
            call.fail(-1, "no such product");
            return;
        }
        int id = p.get("company_id").getAsInt();
        JsonObject info = shown(p);
        JsonObject company = accounts.companies.get(id);
        info.add("c_name", company == null ? null : company.get("name"));
        info.addProperty("my_company", companyOf(call.user) == id ? 1 : 0);
        info.addProperty("is_power", isPower(call.user, id) ? 1 : 0);
        call.reply.add("info", info);
    }

    /** 66160 {name, introduce, pic}: a product of the admin's company. */
    private void addProduct(Backend.Call call) {
        int id = companyOf(call.user);
        if (!isPower(call.user, id)) {
            call.fail(-10007, "not the company's admin");
            return;
        }
        JsonObject p = new JsonObject();
        int productId = nextProduct++;
        p.addProperty("id", productId);
        p.addProperty("seq", productId);
        p.addProperty("company_id", id);
        fillProduct(p, call);
        products.put(productId, p);
        call.reply.addProperty("product_id", productId);
    }

    private static void fillProduct(JsonObject p, Backend.Call call) {
        p.addProperty("name", call.str("name"));
        p.addProperty("introduce", call.str("introduce"));
        JsonElement pic = call.body.get("pic");
        p.add("pic_key", pic != null && pic.isJsonArray() ? pic : new JsonArray());
    }

    /** 66164 {type 0 edit (name, introduce, pic) | 1 delete, product_id}: only the company's admin. */
    private void updateProduct(Backend.Call call) {
        JsonObject p = products.get(call.num("product_id"));
        if (p == null) {
            call.fail(-1, "no such product");
        } else if (!isPower(call.user, p.get("company_id").getAsInt())) {
            call.fail(-10007, "not the company's admin");
        } else if (call.num("type") == 1) {
            products.remove(call.num("product_id"));
        } else {
            fillProduct(p, call);
        }
    }

    // ---- communities ----

    /** A community as CommunityModel reads it, for this user. */
    private JsonObject listed(Community c, int uid) {
        JsonObject m = new JsonObject();
        m.addProperty("id", c.id);
        m.addProperty("gid", c.id);
        m.addProperty("gtype", COMMUNITY_GTYPE);
        m.addProperty("name", c.name);
        m.addProperty("total_num", c.members.size());
        m.addProperty("in_community", c.members.contains(uid) ? 1 : 0);
        JsonArray avs = new JsonArray();
        for (int member : c.members) {
            Accounts.User u = accounts.byUid.get(member);
            if (u != null && u.info.has("av")) {
                avs.add(u.info.get("av"));
            }
        }
        m.add("av_list", avs);
        return m;
    }

    /** As SearchCommunityModel reads it. */
    private JsonObject found(Community c, int uid) {
        JsonObject m = listed(c, uid);
        m.addProperty("community_id", c.id);
        m.addProperty("num", c.members.size());
        return m;
    }

    /** 348286: {community_list} of the communities the user is in. */
    private void myCommunities(Backend.Call call) {
        JsonArray list = new JsonArray();
        communities.values().stream().filter(c -> c.members.contains(call.user.uid)).forEach(c -> list.add(listed(c, call.user.uid)));
        call.reply.add("community_list", list);
    }

    /** 348288 {company_id}: {community_list, community_aqual}: the company's communities; its own users may add one. */
    private void companyCommunities(Backend.Call call) {
        int id = call.num("company_id");
        JsonArray list = new JsonArray();
        communities.values().stream().filter(c -> c.companyId == id).forEach(c -> list.add(listed(c, call.user.uid)));
        call.reply.add("community_list", list);
        call.reply.addProperty("community_aqual", id != 0 && companyOf(call.user) == id ? 1 : 0);
    }

    /** 66158 {name, introduction, uid_list (the admins), private}: a community of the user's company, with its admins in it. */
    private void addCommunity(Backend.Call call) {
        int companyId = companyOf(call.user);
        String name = call.str("name").trim();
        if (companyId == 0) {
            call.fail(-10007, "no company");
            return;
        }
        if (name.isEmpty()) {
            call.fail(1, "no name");
            return;
        }
        Community c = new Community();
        c.id = nextCommunity++;
        c.companyId = companyId;
        c.name = name;
        c.introduction = call.str("introduction");
        c.isPrivate = call.num("private") == 1 ? 1 : 0;
        c.admins.addAll(uids(call.body.get("uid_list")));
        c.members.addAll(c.admins);
        communities.put(c.id, c);
        call.reply.addProperty("gid", c.id);
        call.reply.addProperty("in_community", c.members.contains(call.user.uid) ? 1 : 0);
    }

    /** 348290 {community_id}: {community_details} as CommunityInfoModel reads it. */
    private void communityDetail(Backend.Call call) {
        Community c = community(call, "community_id");
        if (c == null) {
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", c.id);
        d.addProperty("gid", c.id);
        d.addProperty("gtype", COMMUNITY_GTYPE);
        d.addProperty("name", c.name);
        d.addProperty("introduction", c.introduction);
        d.addProperty("is_private", c.isPrivate);
        d.addProperty("company_id", c.companyId);
        JsonObject company = accounts.companies.get(c.companyId);
        d.add("company_name", company == null ? null : company.get("name"));
        d.addProperty("member_num", c.members.size());
        d.addProperty("theme_num", themesOf(c.id).size());
        d.add("admin_list", people(c.admins));
        Set<Integer> speakers = new LinkedHashSet<>();
        for (JsonObject theme : themesOf(c.id)) {
            if (theme.get("is_present").getAsInt() == 1) {
                speakers.addAll(uids(theme.get("uid_list")));
            }
        }
        d.add("speaker_list", people(speakers));
        call.reply.add("community_details", d);
    }

    /** A community's members (its chat's, gtype 14), for People and Chat; null when there is none. */
    Set<Integer> communityMembers(int id) {
        Community c = communities.get(id);
        return c == null ? null : c.members;
    }

    /** A community as its chat's settings read it (BBSChatInfoModel), for People's 348314; null when there is none. */
    JsonObject chatInfo(int id, int uid) {
        Community c = communities.get(id);
        if (c == null) {
            return null;
        }
        JsonObject d = new JsonObject();
        d.addProperty("name", c.name);
        d.addProperty("member_num", c.members.size());
        d.addProperty("is_private", c.isPrivate);
        d.addProperty("community_admin", c.admins.contains(uid) ? 1 : 0);
        d.addProperty("theme_num", themesOf(c.id).size());
        d.add("admin_list", people(c.admins));
        d.add("member_list", people(c.members));
        return d;
    }

    /** A community as a chat's group detail (Chat's 327826, gname of gtype 14) reads it, for that user; null when there is none. */
    JsonObject chatGname(int id, int uid) {
        Community c = communities.get(id);
        if (c == null) {
            return null;
        }
        JsonObject g = new JsonObject();
        g.addProperty("community_name", c.name);
        g.addProperty("total_num", c.members.size());
        g.addProperty("theme_admin", c.admins.contains(uid) ? 1 : 0);
        for (JsonObject t : themesOf(c.id)) {
            if (t.get("is_present").getAsInt() == 1) {
                JsonObject present = theme(t);
                g.add("present_theme_info", present);
                g.add("speaker_name_str", present.get("speaker_name_str"));
            }
        }
        return g;
    }

    /** Takes a member who is not one of its admins out of the community; false when the user is not such a member. */
    boolean leave(int id, int uid) {
        Community c = communities.get(id);
        return c != null && !c.admins.contains(uid) && c.members.remove(uid);
    }

    /** 348304: {list} of the communities the user is not in. */
    private void recommendedCommunities(Backend.Call call) {
        JsonArray list = new JsonArray();
        communities.values().stream().filter(c -> !c.members.contains(call.user.uid)).forEach(c -> list.add(found(c, call.user.uid)));
        call.reply.add("list", list);
    }

    /** 348302 {search}: {list} of the communities whose name holds the keyword. */
    private void searchCommunities(Backend.Call call) {
        String keyword = call.str("search").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (!keyword.isEmpty()) {
            communities.values().stream().filter(c -> c.name.toLowerCase(Locale.ROOT).contains(keyword))
                    .forEach(c -> list.add(found(c, call.user.uid)));
        }
        call.reply.add("list", list);
    }

    /**
     * 66176 {community_id, mark?}: joins a public community; for a private one the mark is an
     * application that the community's admins review (ret 2 without one, 3 while one is pending).
     */
    private void join(Backend.Call call) {
        Community c = community(call, "community_id");
        if (c == null || c.members.contains(call.user.uid)) {
            return;
        }
        if (c.isPrivate == 0) {
            c.members.add(call.user.uid);
            return;
        }
        String mark = call.str("mark");
        if (mark.isEmpty()) {
            call.fail(2, "a private community takes an application");
            return;
        }
        for (JsonObject a : applications.values()) {
            if (a.get("community_id").getAsInt() == c.id && a.get("uid").getAsInt() == call.user.uid && a.get("status").getAsInt() == 0) {
                call.fail(3, "the application is waiting for review");
                return;
            }
        }
        JsonObject a = person(call.user.uid);
        a.add("levelname", accounts.infoOf(call.user).get("levelname"));
        a.addProperty("id", nextApplication++);
        a.addProperty("status", 0);
        a.addProperty("desc", mark);
        a.addProperty("community_id", c.id);
        a.addProperty("community_name", c.name);
        JsonObject company = accounts.companies.get(companyOf(call.user));
        if (company != null) {
            a.add("company_name", company.get("name"));
            a.add("company_alias", company.get("alias"));
        }
        applications.put(a.get("id").getAsInt(), a);
        JsonObject ext = new JsonObject();
        ext.add("av", a.get("av"));
        ext.add("name", a.get("name"));
        ext.add("cname", a.get("company_name"));
        ext.addProperty("btn", "View applications");
        for (int admin : c.admins) {
            chat.post(message(call.user.uid, 0, admin, 0, 22, mark, ext), false);
        }
    }

    /** 66186 {community_id, uid_list}: a member of the community adds users to it. */
    private void addMembers(Backend.Call call) {
        Community c = community(call, "community_id");
        if (c != null && !c.members.contains(call.user.uid)) {
            call.fail(-10007, "not in the community");
        } else if (c != null) {
            c.members.addAll(uids(call.body.get("uid_list")));
        }
    }

    /** 66188 {community_id, uid_list}: an admin takes members out of the community, never an admin. */
    private void removeMembers(Backend.Call call) {
        Community c = adminCommunity(call, "community_id");
        Set<Integer> uids = uids(call.body.get("uid_list"));
        if (c != null && uids.stream().anyMatch(c.admins::contains)) {
            call.fail(-1, "an admin is not removed");
        } else if (c != null) {
            c.members.removeAll(uids);
        }
    }

    /** 66194 {id, private}: an admin sets the community public (0) or private (1). */
    private void setPrivate(Backend.Call call) {
        Community c = adminCommunity(call, "id");
        if (c != null) {
            c.isPrivate = call.num("private") == 1 ? 1 : 0;
        }
    }

    /** 348316 {page}: {record_list} of the applications to the communities the user administers, newest first. */
    private void applications(Backend.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : applications.values()) {
            Community c = communities.get(a.get("community_id").getAsInt());
            if (c != null && c.admins.contains(call.user.uid)) {
                list.add(0, a);
            }
        }
        JsonArray page = new JsonArray();
        list.stream().skip((long) call.num("page") * PAGE).limit(PAGE).forEach(page::add);
        call.reply.add("record_list", page);
    }

    /** 66196 {record_id, type 1 agree | 2 refuse}: an admin's answer; -1 when already answered. */
    private void review(Backend.Call call) {
        JsonObject a = applications.get(call.num("record_id"));
        int type = call.num("type");
        Community c = a == null ? null : communities.get(a.get("community_id").getAsInt());
        if (c == null || !c.admins.contains(call.user.uid)) {
            call.fail(-10007, "not an admin of the community");
        } else if (a.get("status").getAsInt() != 0) {
            call.fail(-1, "the application was already answered");
        } else if (type != 1 && type != 2) {
            call.fail(1, "bad type");
        } else {
            a.addProperty("status", type);
            if (type == 1) {
                c.members.add(a.get("uid").getAsInt());
            }
        }
    }

    /** 66184 {community_id, type 1 name | 2 introduction, name, introduction}: by an admin. */
    private void updateCommunity(Backend.Call call) {
        Community c = adminCommunity(call, "community_id");
        if (c == null) {
            return;
        }
        int type = call.num("type");
        String value = type == 1 ? call.str("name").trim() : call.str("introduction").trim();
        if (value.isEmpty() || (type != 1 && type != 2)) {
            call.fail(1, "nothing to set");
        } else if (type == 1) {
            c.name = value;
        } else {
            c.introduction = value;
        }
    }

    /** 66182 {community_id, type 1 add | 2 remove, uid_list}: the community's admins, by an admin. ret -1 more than MAX_ADMINS, -2 none left. */
    private void updateAdmins(Backend.Call call) {
        Community c = adminCommunity(call, "community_id");
        if (c == null) {
            return;
        }
        Set<Integer> admins = new LinkedHashSet<>(c.admins);
        Set<Integer> uids = uids(call.body.get("uid_list"));
        if (call.num("type") == 1) {
            admins.addAll(uids);
        } else {
            admins.removeAll(uids);
        }
        if (admins.size() > MAX_ADMINS) {
            call.fail(-1, "a community has at most " + MAX_ADMINS + " admins");
            return;
        }
        if (admins.isEmpty()) {
            call.fail(-2, "a community keeps one admin at least");
            return;
        }
        c.admins.clear();
        c.admins.addAll(admins);
        c.members.addAll(admins);
    }

    // ---- themes ----

    /** A theme as ThemeAllModel reads it. */
    private JsonObject theme(JsonObject t) {
        JsonObject m = t.deepCopy();
        List<String> names = new ArrayList<>();
        for (int uid : uids(t.get("uid_list"))) {
            Accounts.User u = accounts.byUid.get(uid);
            if (u != null && u.info.has("name")) {
                names.add(u.info.get("name").getAsString());
            }
        }
        m.addProperty("speaker_name_str", String.join("、", names));
        m.addProperty("essence_num", essences.getOrDefault(t.get("id").getAsInt(), new ArrayList<>()).size());
        return m;
    }

    /** 348296 {type, community_id, page}: {theme_list, page, community_id, community_admin}. */
    private void themeList(Backend.Call call) {
        Community c = community(call, "community_id");
        if (c == null) {
            return;
        }
        int page = call.num("page");
        JsonArray list = new JsonArray();
        // the present theme first (the list's header shows it), then the newest
        themesOf(c.id).stream().sorted((a, b) -> b.get("is_present").getAsInt() - a.get("is_present").getAsInt())
                .skip((long) page * PAGE).limit(PAGE).forEach(t -> list.add(theme(t)));
        call.reply.add("theme_list", list);
        call.reply.addProperty("page", page);
        call.reply.addProperty("community_id", c.id);
        call.reply.addProperty("community_admin", c.admins.contains(call.user.uid) ? 1 : 0);
    }

    private JsonObject adminTheme(Backend.Call call) {
        JsonObject t = themes.get(call.num("theme_id"));
        if (t == null) {
            call.fail(-1, "no such theme");
            return null;
        }
        Community c = communities.get(t.get("community_id").getAsInt());
        if (c == null || !c.admins.contains(call.user.uid)) {
            call.fail(-10007, "not an admin of the community");
            return null;
        }
        return t;
    }

    /** 66172 {is_present, theme_id}: one present theme a community; setting one unsets the others. */
    private void setPresent(Backend.Call call) {
        JsonObject t = adminTheme(call);
        if (t == null) {
            return;
        }
        int present = call.num("is_present") == 1 ? 1 : 0;
        if (present == 1) {
            themesOf(t.get("community_id").getAsInt()).forEach(o -> o.addProperty("is_present", 0));
        }
        t.addProperty("is_present", present);
    }

    /** 66166 {community_id, uid_list, name, introduction, start_time, end_time, is_present}: {theme_id}, by an admin. */
    private void createTheme(Backend.Call call) {
        Community c = adminCommunity(call, "community_id");
        if (c == null) {
            return;
        }
        if (call.str("name").trim().isEmpty()) {
            call.fail(1, "no name");
            return;
        }
        JsonObject t = new JsonObject();
        int id = nextTheme++;
        t.addProperty("id", id);
        t.addProperty("community_id", c.id);
        t.addProperty("create_time", now());
        t.addProperty("is_present", 0);
        fillTheme(t, call);
        themes.put(id, t);
        if (call.num("is_present") == 1) {
            themesOf(c.id).forEach(o -> o.addProperty("is_present", 0));
            t.addProperty("is_present", 1);
        }
        call.reply.addProperty("theme_id", id);
    }

    private static void fillTheme(JsonObject t, Backend.Call call) {
        JsonElement speakers = call.body.get("uid_list");
        t.add("uid_list", speakers != null && speakers.isJsonArray() ? speakers : new JsonArray());
        t.addProperty("name", call.str("name").trim());
        t.addProperty("introduction", call.str("introduction"));
        t.addProperty("start_time", call.str("start_time"));
        t.addProperty("end_time", call.str("end_time"));
    }

    /** 348298 {theme_id, page}: {theme_details, page, essence_list (a page of ThemeEssenceModel), theme_admin, theme_id}. */
    private void themeMessages(Backend.Call call) {
        JsonObject t = themes.get(call.num("theme_id"));
        if (t == null) {
            call.fail(-1, "no such theme");
            return;
        }
        Community c = communities.get(t.get("community_id").getAsInt());
        int page = call.num("page");
        JsonArray list = new JsonArray();
        essences.getOrDefault(t.get("id").getAsInt(), new ArrayList<>()).stream().skip((long) page * PAGE).limit(PAGE).forEach(list::add);
        call.reply.add("theme_details", theme(t));
        call.reply.addProperty("page", page);
        call.reply.add("essence_list", list);
        call.reply.addProperty("theme_admin", c != null && c.admins.contains(call.user.uid) ? 1 : 0);
        call.reply.add("theme_id", t.get("id"));
    }

    /**
     * 66178 {community_id, theme_id, msgkey, sender, send_time, msg}: an admin collects a chat
     * message of the community into the theme's essence messages; -1 when it is collected already.
     */
    private void collectEssence(Backend.Call call) {
        JsonObject t = adminTheme(call);
        if (t == null) {
            return;
        }
        List<JsonObject> list = essences.computeIfAbsent(t.get("id").getAsInt(), k -> new ArrayList<>());
        String msgkey = call.str("msgkey");
        for (JsonObject e : list) {
            if (!msgkey.isEmpty() && msgkey.equals(e.getAsJsonObject("msg").get("msgkey").getAsString())) {
                call.fail(-1, "the message is collected already");
                return;
            }
        }
        // the app sends the message as its JSON text (ServerRequests.sendThemeMessage)
        JsonElement sent = call.body.get("msg");
        JsonObject msg = sent != null && sent.isJsonPrimitive()
                ? new com.google.gson.JsonParser().parse(sent.getAsString()).getAsJsonObject() : call.obj("msg").deepCopy();
        msg.addProperty("msgkey", msgkey);
        JsonObject essence = new JsonObject();
        essence.addProperty("id", nextEssence++);
        essence.add("msg", msg);
        list.add(essence);
    }

    /** 66180 {community_id, theme_id, essence_id}: an admin takes a message out of the theme's essence messages. */
    private void removeEssence(Backend.Call call) {
        JsonObject t = adminTheme(call);
        if (t != null && !essences.getOrDefault(t.get("id").getAsInt(), new ArrayList<>())
                .removeIf(e -> e.get("id").getAsInt() == call.num("essence_id"))) {
            call.fail(-1, "no such essence message");
        }
    }

    /** 348308 {theme_id}: the theme's fields for the editor, with its speakers as people. */
    private void themeDetail(Backend.Call call) {
        JsonObject t = adminTheme(call);
        if (t == null) {
            return;
        }
        call.reply.add("theme_id", t.get("id"));
        call.reply.add("speaker_list", people(uids(t.get("uid_list"))));
        for (String field : new String[]{"name", "introduction", "start_time", "end_time"}) {
            call.reply.add(field, t.get(field));
        }
    }

    /** 66170 {theme_id, uid_list, name, introduction, start_time, end_time}: by an admin. */
    private void updateTheme(Backend.Call call) {
        JsonObject t = adminTheme(call);
        if (t == null) {
            return;
        }
        if (call.str("name").trim().isEmpty()) {
            call.fail(1, "no name");
            return;
        }
        fillTheme(t, call);
        call.reply.add("theme_id", t.get("id"));
    }

    // ---- recommending a community into a chat ----

    /** 348328: {community_list} of the communities the user is in (id, name), to recommend. */
    private void joinedCommunities(Backend.Call call) {
        JsonArray list = new JsonArray();
        communities.values().stream().filter(c -> c.members.contains(call.user.uid)).forEach(c -> {
            JsonObject m = new JsonObject();
            m.addProperty("id", c.id);
            m.addProperty("name", c.name);
            m.addProperty("introduction", c.introduction);
            list.add(m);
        });
        call.reply.add("community_list", list);
    }

    /**
     * 66204 {type, gtype, peer_uid, community_id}: a community the user is in, recommended into a
     * chat: its card (msgtype 23: ext code 52, community_id, title; msg the referrer) goes into the
     * conversation with peer_uid (type 0) or of the group (type 1, gid = peer_uid), the user's too.
     */
    private void recommendCommunity(Backend.Call call) {
        Community c = community(call, "community_id");
        if (c != null && !c.members.contains(call.user.uid)) {
            call.fail(-10007, "not in the community");
        } else if (c != null) {
            JsonObject ext = new JsonObject();
            ext.addProperty("code", 52);
            ext.addProperty("community_id", c.id);
            ext.addProperty("title", c.name);
            chat.post(message(call.user.uid, call.num("type"), call.num("peer_uid"), call.num("gtype"), 23,
                    call.user.info.has("name") ? call.user.info.get("name").getAsString() : "", ext), true);
        }
    }

    /** 348330 {community_id}: {in_community} whether the user is in it. */
    private void inCommunity(Backend.Call call) {
        Community c = community(call, "community_id");
        if (c != null) {
            call.reply.addProperty("in_community", c.members.contains(call.user.uid) ? 1 : 0);
        }
    }

    /** A chat message from a user, as Chat.post stores it: type 0 to a user, 1 to a group (gtype, to = gid). */
    private static JsonObject message(int from, int type, int to, int gtype, int msgtype, String text, JsonObject ext) {
        long now = System.currentTimeMillis();
        JsonObject msg = new JsonObject();
        msg.addProperty("msgkey", now);
        msg.addProperty("type", type);
        msg.addProperty("from", from);
        msg.addProperty("to", to);
        msg.addProperty("gtype", gtype);
        msg.addProperty("msgtype", msgtype);
        msg.addProperty("msg", text);
        msg.addProperty("timestamp", now / 1000);
        msg.add("ext", ext);
        return msg;
    }
}
