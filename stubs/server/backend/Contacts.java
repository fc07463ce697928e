package backend;

/*
 * Part of the backend stand-in (see Backend): the contacts, profile and invite cmds. A user's friend
 * list and unassigned colleagues (from Accounts), the steward groups of the company's customers
 * (Workbench's customers, People's stewards), the profile fields beside the name, and the
 * invites into a company: sent by a member for a phone, listed for both sides, accepted (the
 * invitee joins the company) or refused, and hidden from one's own list. A company's admin reviews
 * the requests to join it (Approval's applications, the apply id being the applicant's uid).
 * At start it seeds, by code, the pickers' catalogues: the skill levels (three skills, each at three
 * levels, coded as ChooseGoodJobLevelActivity codes them), the machine makers and the kinds of work
 * one may be good at.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Contacts {

    /** An invite of the user with this phone into a company, sent by a member. Status 0 open, 1 accepted, 2 refused. */
    static final class Invite {
        final int vid;
        final int from;
        final String phone;
        final int company;
        final String ctime;
        int status;
        /** uids that hid it from their own list. */
        final Set<Integer> hidden = new HashSet<>();

        Invite(int vid, int from, String phone, int company) {
            this.vid = vid;
            this.from = from;
            this.phone = phone;
            this.company = company;
            this.ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        }
    }

    private final Backend backend;
    private final Accounts accounts;
    /** Applicant uid -> the uid of who accepted or refused the request. */
    private final java.util.Map<Integer, Integer> checkers = new java.util.HashMap<>();
    private final List<Invite> invites = new ArrayList<>();
    /** Phones that were sent the app's download invitation by SMS. */
    final List<String> smsInvited = new ArrayList<>();
    private int nextVid = 1;
    final JsonArray levels = new JsonArray();
    private final JsonArray goodJobs = new JsonArray();
    private final JsonArray makers = new JsonArray();

    Contacts(Backend backend) {
        this.backend = backend;
        accounts = backend.accounts;
        backend.on(66048, true, this::contactList);
        backend.on(348260, true, this::unassigned);
        backend.on(66140, true, this::updateField);
        backend.on(262164, true, this::userSkills);
        backend.on(66082, true, this::invite);
        backend.on(327728, true, this::inviteList);
        backend.on(65620, true, this::answerInvite);
        backend.on(327736, true, this::hideInvite);
        backend.on(327800, true, this::joinRequest);
        backend.on(65694, true, this::checkJoin);
        // 327680: {level} the skill levels; 327894: {mflist} the makers; 327908: {protype} the kinds of work.
        backend.on(327680, true, call -> call.reply.add("level", levels));
        backend.on(327894, true, call -> call.reply.add("mflist", makers));
        backend.on(327908, true, call -> call.reply.add("protype", goodJobs));
        seed();
    }

    /** Skills 0 machinery, 1 electric, 2 crafts; levels 33 primary, 32 middle, 31 high. */
    private void seed() {
        String[] skills = {"machinery", "electric", "crafts"};
        String[] grades = {"high", "middle", "primary"};
        for (int skill = 0; skill < skills.length; skill++) {
            for (int lvl = 33; lvl >= 31; lvl--) {
                JsonObject level = new JsonObject();
                level.addProperty("skill", skill);
                level.addProperty("lvl", lvl);
                level.addProperty("title", grades[lvl - 31] + " " + skills[skill]);
                levels.add(level);
            }
        }
        for (String name : new String[]{"Canon", "Ricoh", "Kyocera"}) {
            JsonObject maker = new JsonObject();
            maker.addProperty("id", makers.size() + 1);
            maker.addProperty("name", name);
            makers.add(maker);
        }
        for (String desc : new String[]{"copier repair", "printer repair", "network printing", "parts replacement"}) {
            JsonObject job = new JsonObject();
            job.addProperty("desc", desc);
            goodJobs.add(job);
        }
    }

    private static int companyOf(Accounts.User user) {
        return user.info.has("companyid") ? user.info.get("companyid").getAsInt() : 0;
    }

    /**
     * 66048 {type}: type 1 {contact_list:{friend}} the caller's friends; type 0 {contact_list:{group}}
     * a steward group for each customer of the caller's company: fac_id, factory_is_temp, name (the
     * customer's), cname (the caller's company's), av (its stewards' avatars).
     */
    private void contactList(Backend.Call call) {
        JsonObject list = new JsonObject();
        JsonArray items = new JsonArray();
        if (call.num("type") == 1) {
            for (int uid : accounts.friends.getOrDefault(call.user.uid, new HashSet<>())) {
                items.add(accounts.infoOf(accounts.byUid.get(uid)));
            }
            list.add("friend", items);
        } else {
            JsonObject company = accounts.companies.get(companyOf(call.user));
            for (JsonObject customer : backend.workbench.customers(call.user)) {
                JsonObject group = new JsonObject();
                group.add("fac_id", customer.get("fac_id"));
                group.add("factory_is_temp", customer.get("factory_is_temp"));
                group.add("name", customer.get("fac_name"));
                group.add("cname", company == null ? null : company.get("name"));
                JsonArray av = new JsonArray();
                for (int uid : backend.people.stewards(customer.get("factory_is_temp").getAsInt(), customer.get("fac_id").getAsInt())) {
                    JsonObject info = accounts.byUid.get(uid).info;
                    av.add(info.has("av") ? info.get("av").getAsString() : "");
                }
                group.add("av", av);
                items.add(group);
            }
            list.add("group", items);
        }
        call.reply.add("contact_list", list);
    }

    /** 348260 {company_id}: {engineer_list} the members of the caller's company in no department. */
    private void unassigned(Backend.Call call) {
        int company = companyOf(call.user);
        if (company <= 0 || call.num("company_id") != company) {
            call.fail(-1, "not a member of this company");
            return;
        }
        JsonArray list = new JsonArray();
        for (Accounts.User user : accounts.members(company)) {
            if (!user.info.has("department_id") || user.info.get("department_id").getAsInt() == 0) {
                list.add(accounts.infoOf(user));
            }
        }
        call.reply.add("engineer_list", list);
    }

    /** 66140 {type 0 level name | 1 e-mail | 2 signature, levelname}: changes that field. */
    private void updateField(Backend.Call call) {
        String[] fields = {"levelname", "email", "autograph"};
        int type = call.num("type");
        if (type < 0 || type >= fields.length) {
            call.fail(-1, "bad type");
        } else {
            call.user.info.addProperty(fields[type], call.str("levelname"));
        }
    }

    /** 262164 {uid}: {protype} the user's good skills grouped by maker, as the user's info holds them. ret -2 unknown uid. */
    private void userSkills(Backend.Call call) {
        Accounts.User user = accounts.byUid.get(call.num("uid"));
        if (user == null) {
            call.fail(-2, "the user does not exist");
        } else {
            call.reply.add("protype", user.info.has("goodskill") ? user.info.get("goodskill") : new JsonArray());
        }
    }

    /**
     * 66082 {type, phone, company_id}: type 0 sends the phone the app's download link by SMS; type 1
     * invites the phone into company_id, of which the caller must be a member. ret -1 bad phone,
     * -2 not a member, -3 the phone's user is in a company already.
     */
    private void invite(Backend.Call call) {
        String phone = call.str("phone");
        int company = call.num("company_id");
        Accounts.User invitee = accounts.byPhone.get(phone);
        if (!phone.matches("1\\d{10}")) {
            call.fail(-1, "not a phone number");
        } else if (call.num("type") == 0) {
            smsInvited.add(phone);
        } else if (company <= 0 || companyOf(call.user) != company) {
            call.fail(-2, "not a member of this company");
        } else if (invitee != null && companyOf(invitee) > 0) {
            call.fail(-3, "the user is in a company already");
        } else {
            invites.add(new Invite(nextVid++, call.user.uid, phone, company));
        }
    }

    /** An invite as InviteModel reads it: the other side's name, phone and avatar, the company's name. */
    private JsonObject model(Invite invite, Accounts.User other, String phone, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("vid", invite.vid);
        m.addProperty("type", type);
        m.addProperty("status", invite.status);
        m.addProperty("phone", phone);
        m.addProperty("ctime", invite.ctime);
        m.add("cname", accounts.companies.get(invite.company).get("name"));
        if (other != null) {
            for (String key : new String[]{"name", "av", "levelname", "protype"}) {
                if (other.info.has(key)) {
                    m.add(key, other.info.get(key));
                }
            }
        }
        return m;
    }

    /** 327728: {invite} the invites that the caller sent, {invited} those sent to the caller's phone; hidden ones left out. */
    private void inviteList(Backend.Call call) {
        JsonArray sent = new JsonArray();
        JsonArray received = new JsonArray();
        for (Invite invite : invites) {
            if (invite.hidden.contains(call.user.uid)) {
                continue;
            }
            if (invite.from == call.user.uid) {
                sent.add(model(invite, accounts.byPhone.get(invite.phone), invite.phone, 0));
            }
            if (invite.phone.equals(call.user.phone)) {
                Accounts.User from = accounts.byUid.get(invite.from);
                received.add(model(invite, from, from.phone, 1));
            }
        }
        call.reply.add("invite", sent);
        call.reply.add("invited", received);
    }

    private Invite find(int vid) {
        for (Invite invite : invites) {
            if (invite.vid == vid) {
                return invite;
            }
        }
        return null;
    }

    /**
     * 65620 {vid, status 1 accept | 2 refuse}: {status}. Accepting puts the caller into the company.
     * ret -1 no such invite for the caller, -2 answered already, -4 the caller is in a company already.
     */
    private void answerInvite(Backend.Call call) {
        Invite invite = find(call.num("vid"));
        int status = call.num("status");
        if (invite == null || !invite.phone.equals(call.user.phone) || (status != 1 && status != 2)) {
            call.fail(-1, "no such invite");
        } else if (invite.status != 0) {
            call.fail(-2, "the invite was answered already");
        } else if (status == 1 && companyOf(call.user) > 0) {
            call.fail(-4, "already in a company");
        } else {
            invite.status = status;
            if (status == 1) {
                call.user.info.addProperty("companyid", invite.company);
                call.user.info.addProperty("auth", 2);
                call.user.info.addProperty("authed", 1);
            }
            call.reply.addProperty("status", status);
        }
    }

    /** 327736 {vid, type}: hides the invite from the caller's list; {vid}. ret -1 no such invite of the caller. */
    private void hideInvite(Backend.Call call) {
        Invite invite = find(call.num("vid"));
        if (invite == null || (invite.from != call.user.uid && !invite.phone.equals(call.user.phone))) {
            call.fail(-1, "no such invite");
        } else {
            invite.hidden.add(call.user.uid);
            call.reply.addProperty("vid", invite.vid);
        }
    }

    /** The request of applicant id to the caller's company, which the caller administers; null when there is none. */
    private Approval.Application application(Backend.Call call) {
        Approval.Application application = backend.approval.applications.get(call.num("id"));
        JsonObject company = accounts.companies.get(call.num("companyid"));
        boolean admin = company != null && company.has("admin") && company.get("admin").getAsInt() == call.user.uid;
        return admin && application != null && application.cid == call.num("companyid") ? application : null;
    }

    /**
     * 327800 {companyid, id}: the request of applicant id to join the caller's company: {status 0
     * waiting | 1 refused | 2 accepted, cname, name, levelname, phone, checker}. ret -2 when there is
     * none (taken back) or the caller is not the company's admin.
     */
    private void joinRequest(Backend.Call call) {
        Approval.Application application = application(call);
        if (application == null) {
            call.fail(-2, "the request has expired");
            return;
        }
        Accounts.User applicant = accounts.byUid.get(call.num("id"));
        call.reply.addProperty("status", application.status);
        call.reply.add("cname", accounts.companies.get(application.cid).get("name"));
        call.reply.addProperty("phone", applicant.phone);
        for (String key : new String[]{"name", "levelname"}) {
            if (applicant.info.has(key)) {
                call.reply.add(key, applicant.info.get(key));
            }
        }
        Accounts.User checker = accounts.byUid.get(checkers.getOrDefault(applicant.uid, 0));
        if (checker != null && checker.info.has("name")) {
            call.reply.add("checker", checker.info.get("name"));
        }
    }

    /**
     * 65694 {companyid, id, accept 2 accept | 1 refuse}: decides a waiting request; accepted, the
     * applicant joins the company. ret -2 no such request (or decided already), -3 the applicant is
     * in a company already.
     */
    private void checkJoin(Backend.Call call) {
        Approval.Application application = application(call);
        Accounts.User applicant = accounts.byUid.get(call.num("id"));
        int accept = call.num("accept");
        if (application == null || application.status != 0 || (accept != 1 && accept != 2)) {
            call.fail(-2, "the request has expired");
        } else if (accept == 2 && companyOf(applicant) > 0) {
            call.fail(-3, "the applicant is in a company already");
        } else {
            application.status = accept;
            checkers.put(applicant.uid, call.user.uid);
            if (accept == 2) {
                applicant.info.addProperty("companyid", application.cid);
                applicant.info.addProperty("auth", 2);
                applicant.info.addProperty("authed", 1);
            } else {
                applicant.info.addProperty("auth", 1);
            }
        }
    }
}
