package backend;

/*
 * Part of the backend stand-in (see Backend): joining a company. A user asks to join a company by
 * name or registers a new one (66072), which leaves an application waiting (the user's auth 0)
 * and a notice for the company's admin (a card that opens the request); the user sees its
 * progress (348200), reminds the admin (66098) or takes it back (66094). Company names are
 * looked up by part of the name (327794).
 * The personal (engineer) approval (66074) keeps what was sent, with the brands of 327738 (Mall's).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Approval {

    /** A user's application to a company: cert_status 0 waiting (1 refused, 2 joined, as ApproveProgressActivity shows them). */
    static final class Application {
        final int cid;
        final boolean newCompany;
        int status;

        Application(int cid, boolean newCompany) {
            this.cid = cid;
            this.newCompany = newCompany;
        }
    }

    private final Backend backend;
    private final Accounts accounts;
    final Map<Integer, Application> applications = new HashMap<>();
    /** What each user sent for the personal approval. */
    final Map<Integer, JsonObject> engineers = new HashMap<>();
    private int nextCompany = 1000;

    Approval(Backend backend) {
        this.backend = backend;
        accounts = backend.accounts;
        backend.on(327738, true, this::brands);
        backend.on(327794, true, this::names);
        backend.on(348200, true, this::company);
        backend.on(66072, true, this::apply);
        backend.on(66098, true, this::remind);
        backend.on(66094, true, this::undo);
        backend.on(66074, true, this::engineer);
    }

    private JsonObject byName(String name) {
        for (JsonObject company : accounts.companies.values()) {
            if (company.get("name").getAsString().equals(name)) {
                return company;
            }
        }
        return null;
    }

    /** 327794 {name}: {list} the names of the companies that contain it (any case). */
    private void names(Backend.Call call) {
        String part = call.str("name").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject company : accounts.companies.values()) {
            if (!part.isEmpty() && company.get("name").getAsString().toLowerCase(Locale.ROOT).contains(part)) {
                list.add(company.get("name"));
            }
        }
        call.reply.add("list", list);
    }

    /**
     * 348200 {cname, cid}: the company by id, else by name, else the one the caller applied to:
     * {cid, cname, total_num, mem_list, cert_status, new_company}. ret -1 when there is none.
     */
    private void company(Backend.Call call) {
        Application own = applications.get(call.user.uid);
        JsonObject company = accounts.companies.get(call.num("cid"));
        if (company == null && !call.str("cname").isEmpty()) {
            company = byName(call.str("cname"));
        }
        if (company == null && own != null) {
            company = accounts.companies.get(own.cid);
        }
        if (company == null) {
            call.fail(-1, "no such company");
            return;
        }
        int cid = company.get("id").getAsInt();
        JsonArray list = new JsonArray();
        for (Accounts.User member : accounts.members(cid)) {
            JsonObject m = new JsonObject();
            for (String key : new String[]{"uid", "name", "levelname", "av"}) {
                if (member.info.has(key)) {
                    m.add(key, member.info.get(key));
                }
            }
            list.add(m);
        }
        call.reply.addProperty("cid", cid);
        call.reply.add("cname", company.get("name"));
        call.reply.addProperty("total_num", list.size());
        call.reply.add("mem_list", list);
        if (own != null && own.cid == cid) {
            call.reply.addProperty("cert_status", own.status);
            call.reply.addProperty("new_company", own.newCompany ? 1 : 0);
        }
    }

    /**
     * 66072 {cname, ename (the real name), c_info}: with c_info "" a request to join the named
     * company, else a new company registered under that name. ret -2 no such company, -5 the name
     * is taken, -6 the user is in a company or has a request waiting already.
     */
    private void apply(Backend.Call call) {
        String cname = call.str("cname");
        JsonObject info = call.obj("c_info");
        JsonObject company = byName(cname);
        Application waiting = applications.get(call.user.uid);
        boolean newCompany = call.body.get("c_info") != null && call.body.get("c_info").isJsonObject();
        if (call.user.info.has("companyid") && call.user.info.get("companyid").getAsInt() > 0
                || waiting != null && waiting.status == 0) {
            call.fail(-6, "in a company or waiting already");
        } else if (!newCompany && company == null) {
            call.fail(-2, "no such company");
        } else if (newCompany && company != null) {
            call.fail(-5, "the name is taken");
        } else {
            if (newCompany) {
                company = new JsonObject();
                int id = nextCompany++;
                company.addProperty("id", id);
                company.addProperty("name", cname);
                company.add("c_info", info);
                company.addProperty("admin", call.user.uid);
                accounts.companies.put(id, company);
            }
            if (!call.str("ename").isEmpty()) {
                call.user.info.addProperty("name", call.str("ename"));
            }
            call.user.info.addProperty("auth", 0);
            Application application = new Application(company.get("id").getAsInt(), newCompany);
            applications.put(call.user.uid, application);
            if (!newCompany) {
                noticeAdmin(call.user, company);
            }
        }
    }

    /**
     * The company admin's notice of a request: from the applicant, with the applicant's name and the
     * company's, and a card (ext code 13) that opens the request (its apply id, the applicant's uid).
     */
    private void noticeAdmin(Accounts.User applicant, JsonObject company) {
        String text = (applicant.info.has("name") ? applicant.info.get("name").getAsString() : applicant.phone)
                + ": " + company.get("name").getAsString();
        JsonObject ext = new JsonObject();
        ext.addProperty("code", 13);
        ext.addProperty("apply_id", applicant.uid);
        accounts.notice(company.get("admin").getAsInt(), applicant.uid, text, ext);
    }

    /** 66098 {cid}: reminds the admin of the caller's waiting request. ret -2 joined already, -1 no request to that company. */
    private void remind(Backend.Call call) {
        Application own = applications.get(call.user.uid);
        if (own == null || own.cid != call.num("cid")) {
            call.fail(-1, "no request to this company");
        } else if (own.status == 2) {
            call.fail(-2, "joined already");
        } else {
            noticeAdmin(call.user, accounts.companies.get(own.cid));
        }
    }

    /** 66094 {cid}: takes the caller's request back (a new company's registration too); the user is unapproved again. */
    private void undo(Backend.Call call) {
        Application own = applications.get(call.user.uid);
        if (own == null || own.cid != call.num("cid") || own.status == 2) {
            call.fail(-1, "no request to take back");
            return;
        }
        applications.remove(call.user.uid);
        if (own.newCompany) {
            accounts.companies.remove(own.cid);
        }
        call.user.info.addProperty("auth", -1);
        call.reply.addProperty("errmsg", "");
    }

    /** 327738: {mflist} the brands of the stand-in's parts catalogue (Mall), as MachineBrandModel reads them. */
    private void brands(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject brand : backend.mall.brands) {
            JsonObject m = brand.deepCopy();
            m.add("id", brand.get("brand_code"));
            m.add("name", brand.get("brand_desc"));
            list.add(m);
        }
        call.reply.add("mflist", list);
    }

    /** 66074 {name, phone, av, province, city, addr, id_card_pic0/1, expert_mf, other_mf, work_year, ex_desc}: kept; ret -1 without a name. */
    private void engineer(Backend.Call call) {
        if (call.str("name").isEmpty()) {
            call.fail(-1, "no name");
            return;
        }
        engineers.put(call.user.uid, call.body.deepCopy());
        call.user.info.addProperty("name", call.str("name"));
    }
}
