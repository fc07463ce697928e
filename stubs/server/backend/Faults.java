package backend;

/*
 * Part of the backend stand-in (see Backend): fault work orders (troubles) and maintenance tasks
 * as an engineer works them. A fault keeps its report, the engineer it is dispatched to, its task
 * status (2 dispatched, 3 ensured, 4 set out, 5 arrived, 6 working, 7 finished; 0/1 waiting for an
 * engineer), pause, arrival time, refusals and hand-overs, its progress trace, the analyses
 * written on it and the paper (completion) report. A maintenance task keeps its status (0 waiting,
 * 1 refused, 2 ensured, 3 working, 4 finished) and its report pictures. Each dispatch queues a
 * system notice (a chat card, ext code 2) for the engineer; the seeded waiting fault one (ext
 * code 27) for the admin to assign it; a refusal one (ext code 5) for the dispatcher.
 * At start it seeds, by code: a customer who reports (customer uids are from 1000000 up), three
 * faults of that customer for the seeded company (one the admin dispatched to himself, one
 * waiting for an engineer, one the admin finished and has not reported) and two maintenance
 * tasks of the admin (one waiting, one finished and not reported). Colleagues to hand orders
 * over to join the company through Accounts/Approval/Contacts, as the app does.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Faults {

    /** Rows a page of the paged lists. */
    private static final int PAGE = 10;
    private static final String[] TASK_STATUS_TEXT = {"Waiting", "Refused", "Dispatched", "Ensured", "Set out", "Arrived",
            "Working", "Finished"};
    private static final String[] RES_STATUS_TEXT = {"Waiting", "Refused", "Ensured", "Working", "Finished"};

    /** A fault (trouble) and its work order. */
    static final class Fault {
        int id;
        int taskid;
        Accounts.User reporter;
        String coname;
        String coaddr;
        String ctime;
        String sn;
        String alias;
        String desc;
        int type;
        int trbtype;
        int status;
        int taskstatus;
        int companyid;
        int engineer;
        int dispatcher;
        String dispcomm = "";
        int suspend;
        String arriveTime;
        JsonObject undo;
        long consumeTime;
        final JsonArray traces = new JsonArray();
        final JsonArray reports = new JsonArray();
        final JsonArray pics = new JsonArray();
        /** uid -> {name, phone, av, time, reason} of each engineer who refused it. */
        final Map<Integer, JsonObject> refusals = new LinkedHashMap<>();
    }

    /** A maintenance task of an engineer. */
    static final class Task {
        int id;
        int seq;
        int engineer;
        int status;
        String svrType;
        String date;
        String ampm;
        String time;
        String facName;
        String facAddr;
        String facRemark;
        Accounts.User applicant;
        Accounts.User dispatcher;
        String ctime;
        final JsonArray pics = new JsonArray();
    }

    private final Accounts accounts;
    private final Map<Integer, Fault> faults = new LinkedHashMap<>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int nextTask = 201;

    Faults(Backend backend) {
        accounts = backend.accounts;
        backend.on(327710, true, this::detail);
        backend.on(327750, true, this::troubleInfo);
        backend.on(327694, true, this::traceList);
        backend.on(327692, true, this::solution);
        backend.on(65592, true, this::operation);
        backend.on(65594, true, this::setStatus);
        backend.on(65604, true, this::pause);
        backend.on(65606, true, this::goOn);
        backend.on(65638, true, this::arriveTime);
        backend.on(65596, true, this::refuse);
        backend.on(327712, true, this::refuseInfo);
        backend.on(65704, true, this::handOver);
        backend.on(65778, true, this::assign);
        backend.on(327882, true, this::candidates);
        backend.on(327696, true, this::localEngineers);
        backend.on(65640, true, this::paperReport);
        backend.on(65598, true, this::analysis);
        backend.on(327788, true, this::unreported);
        backend.on(327786, true, this::unreportedCount);
        backend.on(917512, true, this::history);
        backend.on(917514, true, this::taskDetail);
        backend.on(65738, true, this::taskStatus);
        backend.on(65740, true, this::taskReport);
        backend.on(917516, true, this::unreportedTasks);
        backend.on(65602, true, this::dutyStatus);
        seed();
    }

    private void seed() {
        Accounts.User admin = accounts.byPhone.get(Backend.ADMIN_PHONE);
        int company = admin.info.get("companyid").getAsInt();
        // A customer's account: uids from 1000000 up are the customer side (AccountUtils, UserModel.getOptCode).
        Accounts.User customer = new Accounts.User(1000001, "13800000021", Accounts.md5("customer123"));
        accounts.byPhone.put(customer.phone, customer);
        accounts.byUid.put(customer.uid, customer);
        customer.info.addProperty("name", "Stand-in Customer");
        Fault dispatched = report(customer, company, "Paper jams in tray 2", 1, 0);
        dispatch(dispatched, admin, admin.uid, "Please go today");
        Fault waiting = report(customer, company, "Prints come out streaked", 2, 2);
        notice(admin.uid, "A work order to assign: " + waiting.desc, 27, waiting.id);
        Fault finished = report(customer, company, "Fuser makes a noise", 2, 0);
        dispatch(finished, admin, admin.uid, "");
        for (int step = 3; step <= 7; step = step == 4 ? 6 : step + 1) {
            move(finished, admin, step);
        }

        task(admin, admin, customer, "Quarterly maintenance", 0);
        task(admin, admin, customer, "Toner refill", 4);
    }

    // ---- the seeds' and the handlers' steps ----

    private Fault report(Accounts.User customer, int company, String desc, int type, int trbtype) {
        Fault f = new Fault();
        f.id = faults.size() + 1;
        f.taskid = 100 + f.id;
        f.reporter = customer;
        f.coname = "Stand-in Print Shop";
        f.coaddr = "1 Stand-in Road";
        f.ctime = now();
        f.sn = "SN-00" + f.id;
        f.alias = "Copier " + f.id;
        f.desc = desc;
        f.type = type;
        f.trbtype = trbtype;
        f.status = 12;
        f.companyid = company;
        faults.put(f.id, f);
        trace(f, customer, "Reported", desc, null);
        return f;
    }

    /** Gives the fault to an engineer, with a card for him in his system notices. */
    private void dispatch(Fault f, Accounts.User by, int to, String comment) {
        f.engineer = to;
        f.dispatcher = by.uid;
        f.dispcomm = comment;
        f.taskstatus = 2;
        f.status = 4;
        f.suspend = 0;
        f.arriveTime = null;
        trace(f, by, "Dispatched", "To " + name(accounts.byUid.get(to)), null);
        notice(to, "A work order for you: " + f.desc, 2, f.id);
    }

    private void move(Fault f, Accounts.User by, int step) {
        f.taskstatus = step;
        if (step == 7) {
            f.status = 5;
        }
        trace(f, by, TASK_STATUS_TEXT[step], "", null);
    }

    private void task(Accounts.User engineer, Accounts.User dispatcher, Accounts.User applicant, String type, int status) {
        Task t = new Task();
        t.id = nextTask++;
        t.seq = t.id;
        t.engineer = engineer.uid;
        t.dispatcher = dispatcher;
        t.applicant = applicant;
        t.status = status;
        t.svrType = type;
        t.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        t.ampm = "AM";
        t.time = "09:00";
        t.facName = "Stand-in Print Shop";
        t.facAddr = "1 Stand-in Road";
        t.facRemark = "Ask at the front desk";
        t.ctime = now();
        tasks.put(t.id, t);
    }

    private void trace(Fault f, Accounts.User by, String title, String msg, JsonObject ext) {
        JsonObject t = new JsonObject();
        t.addProperty("uid", by.uid);
        t.addProperty("name", name(by));
        t.addProperty("avatar", str(by.info, "av"));
        t.addProperty("tel", by.phone);
        t.addProperty("dtime", now());
        t.addProperty("title", title);
        t.addProperty("msg", msg);
        if (ext != null) {
            t.add("ext", ext);
        }
        f.traces.add(t);
    }

    private void notice(int uid, String text, int code, int trbid) {
        JsonObject ext = new JsonObject();
        ext.addProperty("code", code);
        ext.addProperty("trbid", trbid);
        accounts.notice(uid, 1, text, ext);
    }

    /** The fault named by trbid, or null after failing the call with ret -2. */
    private Fault fault(Backend.Call call) {
        Fault f = faults.get(call.num("trbid"));
        if (f == null) {
            call.fail(-2, "the work order does not exist");
        }
        return f;
    }

    /** The fault named by trbid when it is dispatched to the caller, or null after failing the call. */
    private Fault own(Backend.Call call) {
        Fault f = fault(call);
        if (f != null && f.engineer != call.user.uid) {
            call.fail(-1, "the work order is not yours");
            return null;
        }
        return f;
    }

    // ---- faults ----

    /** 327710 {trbid}: the order as the engineer sees it: task, trbinfo, trbstat and the state of the work. */
    private void detail(Backend.Call call) {
        Fault f = fault(call);
        if (f == null) {
            return;
        }
        JsonObject r = call.reply;
        r.addProperty("is_dispatch", f.engineer == call.user.uid ? 1 : 0);
        r.addProperty("taskstatus", f.taskstatus);
        r.add("task", work(f));
        r.add("trbinfo", trouble(f));
        JsonObject stat = new JsonObject();
        stat.addProperty("trace", f.traces.size());
        stat.addProperty("solu", f.reports.size());
        stat.addProperty("status", f.status);
        r.add("trbstat", stat);
        if (f.arriveTime != null) {
            r.addProperty("arrive_time", f.arriveTime);
        }
        r.addProperty("is_suspend", f.suspend);
        if (f.undo != null) {
            r.add("undo_info", f.undo);
        }
    }

    /** 327750 {trbid}: {trb}. */
    private void troubleInfo(Backend.Call call) {
        Fault f = fault(call);
        if (f != null) {
            call.reply.add("trb", trouble(f));
        }
    }

    /** 327694 {trbid}: {tracelist}, oldest first. */
    private void traceList(Backend.Call call) {
        Fault f = fault(call);
        if (f != null) {
            call.reply.add("tracelist", f.traces.deepCopy());
        }
    }

    /** 327692 {trbid}: who works it (ensure), the analyses (solulist), the report's pictures and time. */
    private void solution(Backend.Call call) {
        Fault f = fault(call);
        if (f == null) {
            return;
        }
        JsonArray ensure = new JsonArray();
        Accounts.User engineer = accounts.byUid.get(f.engineer);
        if (engineer != null && f.taskstatus >= 3) {
            JsonObject e = new JsonObject();
            e.addProperty("uid", engineer.uid);
            e.addProperty("name", name(engineer));
            e.addProperty("av", str(engineer.info, "av"));
            e.addProperty("tel", engineer.phone);
            e.addProperty("status", TASK_STATUS_TEXT[f.taskstatus]);
            e.addProperty("ctime", f.ctime);
            ensure.add(e);
        }
        call.reply.add("ensure", ensure);
        call.reply.add("solulist", f.reports.deepCopy());
        call.reply.addProperty("status", f.status);
        call.reply.add("pic", f.pics.deepCopy());
        call.reply.addProperty("consume_time", f.consumeTime);
    }

    /** 65592 {trbid, optcode, peeruid}: a call to someone on the order, kept in its trace. */
    private void operation(Backend.Call call) {
        Fault f = fault(call);
        if (f != null) {
            Accounts.User peer = accounts.byUid.get(call.num("peeruid"));
            trace(f, call.user, "Called", peer == null ? "" : name(peer), null);
        }
    }

    /** 65594 {trbid, taskid, taskstatus}: the next step only. ret -1 not yours, -2 not the next step, -5 paused. */
    private void setStatus(Backend.Call call) {
        Fault f = own(call);
        if (f == null) {
            return;
        }
        int to = call.num("taskstatus");
        int from = f.taskstatus;
        boolean next = (from == 2 && to == 3) || (from == 3 && to == 4) || (from == 4 && (to == 5 || to == 6))
                || (from == 5 && to == 6) || (from == 6 && to == 7);
        if (!next || call.num("taskid") != f.taskid) {
            call.fail(-2, "the order is not at the step before");
        } else if (f.suspend == 1) {
            call.fail(-5, "the work is paused");
        } else {
            move(f, call.user, to);
            call.reply.addProperty("taskstatus", to);
        }
    }

    /** 65604 {trbid, label, reason}: pauses the work (at 3 or 6). */
    private void pause(Backend.Call call) {
        Fault f = own(call);
        if (f == null) {
            return;
        }
        if (f.suspend == 1 || (f.taskstatus != 3 && f.taskstatus != 6)) {
            call.fail(-2, "the work can not be paused now");
        } else {
            f.suspend = 1;
            trace(f, call.user, "Paused", call.str("reason"), null);
        }
    }

    /** 65606 {trbid}: goes on with paused work. */
    private void goOn(Backend.Call call) {
        Fault f = own(call);
        if (f == null) {
            return;
        }
        if (f.suspend != 1) {
            call.fail(-2, "the work is not paused");
        } else {
            f.suspend = 0;
            trace(f, call.user, "Going on", "", null);
        }
    }

    /** 65638 {trbid, time}: the expected arrival, while set out (4). */
    private void arriveTime(Backend.Call call) {
        Fault f = own(call);
        if (f == null) {
            return;
        }
        if (f.taskstatus != 4 || call.str("time").isEmpty()) {
            call.fail(-2, "no arrival time now");
        } else {
            f.arriveTime = call.str("time");
            trace(f, call.user, "Arrival time", f.arriveTime, null);
        }
    }

    /**
     * 65596 {trbid, taskid, reason}: refuses a dispatched order, which waits for an engineer again;
     * the one who dispatched it gets a card (ext code 5) to follow the search.
     */
    private void refuse(Backend.Call call) {
        Fault f = own(call);
        if (f == null) {
            return;
        }
        String reason = call.str("reason");
        if (f.taskstatus != 2 || reason.isEmpty()) {
            call.fail(-2, reason.isEmpty() ? "no reason" : "the order was ensured already");
            return;
        }
        JsonObject refusal = new JsonObject();
        refusal.addProperty("name", name(call.user));
        refusal.addProperty("phone", call.user.phone);
        refusal.addProperty("av", str(call.user.info, "av"));
        refusal.addProperty("time", now());
        refusal.addProperty("reason", reason);
        f.refusals.put(call.user.uid, refusal);
        f.engineer = 0;
        f.taskstatus = 1;
        f.status = 12;
        JsonObject ext = new JsonObject();
        ext.addProperty("code", 3);
        ext.addProperty("trbid", f.id);
        ext.addProperty("uid", call.user.uid);
        trace(f, call.user, "Refused", reason, ext);
        notice(f.dispatcher, "A work order is searching for an engineer again: " + f.desc, 5, f.id);
    }

    /** 327712 {trbid, uid}: {refuse_info} of that engineer's refusal. ret -1 none. */
    private void refuseInfo(Backend.Call call) {
        Fault f = fault(call);
        if (f == null) {
            return;
        }
        JsonObject refusal = f.refusals.get(call.num("uid"));
        if (refusal == null) {
            call.fail(-1, "no such refusal");
        } else {
            call.reply.add("refuse_info", refusal.deepCopy());
        }
    }

    /** 65704 {to_uid, taskid, trbid, reason}: gives up the order, to a colleague or (0) to anyone. */
    private void handOver(Backend.Call call) {
        Fault f = own(call);
        if (f == null) {
            return;
        }
        int to = call.num("to_uid");
        Accounts.User target = accounts.byUid.get(to);
        String reason = call.str("reason");
        if (f.taskstatus < 2 || f.taskstatus > 6 || reason.isEmpty() || to == call.user.uid
                || (to != 0 && (target == null || !colleague(target, f.companyid)))) {
            call.fail(-2, "the order can not be handed over");
            return;
        }
        JsonObject undo = new JsonObject();
        undo.addProperty("name", name(call.user));
        undo.addProperty("phone", call.user.phone);
        undo.addProperty("av", str(call.user.info, "av"));
        undo.addProperty("reason", reason);
        f.undo = undo;
        trace(f, call.user, "Gave up", reason, null);
        if (target == null) {
            f.engineer = 0;
            f.taskstatus = 1;
            f.status = 12;
        } else {
            dispatch(f, call.user, to, reason);
        }
    }

    /** 65778 {trbid, to_uid}: a dispatcher gives a waiting order to an engineer of the company, or (0) to anyone. */
    private void assign(Backend.Call call) {
        Fault f = fault(call);
        if (f == null) {
            return;
        }
        int to = call.num("to_uid");
        Accounts.User target = accounts.byUid.get(to);
        if (num(call.user.info, "dispatch_qual") != 1 || (f.taskstatus != 0 && f.taskstatus != 1)
                || (to != 0 && (target == null || !colleague(target, f.companyid))) || !colleague(call.user, f.companyid)) {
            call.fail(-1, "the order can not be assigned");
        } else if (target == null) {
            f.engineer = 0;
            f.taskstatus = 1;
            f.status = 12;
        } else {
            dispatch(f, call.user, target.uid, "");
        }
    }

    /** 327882 {trbid, contain_self}: {list} of the caller's colleagues who may take the order. */
    private void candidates(Backend.Call call) {
        Fault f = fault(call);
        if (f == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (Accounts.User u : accounts.members(num(call.user.info, "companyid"))) {
            if ((u.uid != call.user.uid || call.num("contain_self") == 1) && !f.refusals.containsKey(u.uid)) {
                list.add(accounts.infoOf(u));
            }
        }
        call.reply.add("list", list);
    }

    /** 327696 {trbid}: {taskstatus, englist} with each engineer's duty and whether he refused it. */
    private void localEngineers(Backend.Call call) {
        Fault f = fault(call);
        if (f == null) {
            return;
        }
        call.reply.addProperty("taskstatus", f.taskstatus);
        JsonArray list = new JsonArray();
        for (Accounts.User u : accounts.members(f.companyid)) {
            JsonObject e = new JsonObject();
            e.addProperty("id", u.uid);
            e.addProperty("name", name(u));
            e.addProperty("avatar", str(u.info, "av"));
            e.addProperty("phone", u.phone);
            int status = num(u.info, "status");
            e.addProperty("status", status);
            e.addProperty("statdesc", status == 1 ? "Resting" : "On duty");
            e.addProperty("reject", f.refusals.containsKey(u.uid) ? 1 : 0);
            list.add(e);
        }
        call.reply.add("englist", list);
    }

    /** 65640 {trbid, pic, consume_time?}: the paper report of a finished order, once. */
    private void paperReport(Backend.Call call) {
        Fault f = own(call);
        if (f == null) {
            return;
        }
        JsonElement pic = call.body.get("pic");
        if (f.taskstatus != 7 || f.pics.size() > 0 || pic == null || !pic.isJsonArray() || pic.getAsJsonArray().size() == 0) {
            call.fail(-2, "no report can be taken");
            return;
        }
        f.pics.addAll(pic.getAsJsonArray());
        if (call.body.has("consume_time")) {
            f.consumeTime = call.num("consume_time");
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("code", 4);
        ext.addProperty("trbid", f.id);
        trace(f, call.user, "Paper report", "", ext);
    }

    /** 65598 {trbid, onoffline, phenom, reason, solu, realtype, keyword}: an analysis of the fault. */
    private void analysis(Backend.Call call) {
        Fault f = fault(call);
        if (f == null) {
            return;
        }
        if (call.str("phenom").isEmpty() || call.str("reason").isEmpty() || call.str("solu").isEmpty()) {
            call.fail(-2, "the analysis is not complete");
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("uid", call.user.uid);
        r.addProperty("name", name(call.user));
        r.addProperty("av", str(call.user.info, "av"));
        r.addProperty("tel", call.user.phone);
        r.addProperty("ctime", now());
        r.addProperty("phenom", call.str("phenom"));
        r.addProperty("reason", call.str("reason"));
        r.addProperty("solu", call.str("solu"));
        r.addProperty("rtype", call.str("realtype"));
        r.addProperty("kw", call.str("keyword"));
        r.addProperty("offline", call.num("onoffline"));
        f.reports.add(r);
        JsonObject ext = new JsonObject();
        ext.addProperty("code", 1);
        ext.addProperty("trbid", f.id);
        trace(f, call.user, "Analysis", call.str("phenom"), ext);
    }

    private List<Fault> unreportedOf(int uid) {
        List<Fault> list = new ArrayList<>();
        for (Fault f : faults.values()) {
            if (f.engineer == uid && f.taskstatus == 7 && f.pics.size() == 0) {
                list.add(f);
            }
        }
        return list;
    }

    private List<Task> unreportedTasksOf(int uid) {
        List<Task> list = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.engineer == uid && t.status == 4 && t.pics.size() == 0) {
                list.add(t);
            }
        }
        return list;
    }

    /** 327788 {seq}: {task, seq}: the caller's finished orders without a paper report after seq. */
    private void unreported(Backend.Call call) {
        int seq = call.num("seq");
        JsonArray page = new JsonArray();
        for (Fault f : unreportedOf(call.user.uid)) {
            if (f.id > seq && page.size() < PAGE) {
                page.add(work(f));
                seq = f.id;
            }
        }
        call.reply.add("task", page);
        call.reply.addProperty("seq", seq);
    }

    /** 327786: {num} of the caller's reports not yet made (orders and maintenance tasks). */
    private void unreportedCount(Backend.Call call) {
        call.reply.addProperty("num", unreportedOf(call.user.uid).size() + unreportedTasksOf(call.user.uid).size());
    }

    /** 917512 {status, page}: {task_list} of the caller's finished orders (type 0) and tasks (type 1). */
    private void history(Backend.Call call) {
        List<JsonObject> all = new ArrayList<>();
        for (Fault f : faults.values()) {
            if (f.engineer == call.user.uid && f.taskstatus == 7) {
                JsonObject w = new JsonObject();
                w.addProperty("type", 0);
                w.addProperty("trouble_id", f.id);
                w.addProperty("task_numner", f.taskid);
                w.addProperty("status", TASK_STATUS_TEXT[f.taskstatus]);
                w.addProperty("sponsor_name", name(f.reporter));
                w.addProperty("sponsor_factory_name", f.coname);
                w.addProperty("sponsor_addr", f.coaddr);
                w.addProperty("ctime", f.ctime);
                all.add(w);
            }
        }
        for (Task t : tasks.values()) {
            if (t.engineer == call.user.uid && t.status == 4) {
                JsonObject w = new JsonObject();
                w.addProperty("type", 1);
                w.addProperty("task_id", t.id);
                w.addProperty("task_numner", t.id);
                w.addProperty("status", RES_STATUS_TEXT[t.status]);
                w.addProperty("svr_type_name", t.svrType);
                w.addProperty("sponsor_name", name(t.applicant));
                w.addProperty("sponsor_factory_name", t.facName);
                w.addProperty("sponsor_addr", t.facAddr);
                w.addProperty("res_date", t.date);
                w.addProperty("res_time", t.time);
                w.addProperty("res_ampm", t.ampm);
                w.addProperty("ctime", t.ctime);
                all.add(w);
            }
        }
        int page = Math.max(call.num("page"), 0);
        JsonArray list = new JsonArray();
        for (int i = page * PAGE; i < Math.min(all.size(), (page + 1) * PAGE); i++) {
            all.get(i).addProperty("page", page);
            list.add(all.get(i));
        }
        call.reply.add("task_list", list);
    }

    // ---- maintenance tasks ----

    private Task ownTask(Backend.Call call) {
        Task t = tasks.get(call.num("res_task_id"));
        if (t == null || t.engineer != call.user.uid) {
            call.fail(-1, "no such task");
            return null;
        }
        return t;
    }

    /** 917514 {res_task_id}: {res_task_details}. ret -1 unknown. */
    private void taskDetail(Backend.Call call) {
        Task t = ownTask(call);
        if (t != null) {
            call.reply.add("res_task_details", taskJson(t));
        }
    }

    /** 65738 {res_task_id, res_task_status, remark?}: the next status, or a refusal (1, with a remark) while waiting. */
    private void taskStatus(Backend.Call call) {
        Task t = ownTask(call);
        if (t == null) {
            return;
        }
        int to = call.num("res_task_status");
        boolean ok = (t.status == 0 && (to == 2 || (to == 1 && !call.str("remark").isEmpty())))
                || (t.status == 2 && to == 3) || (t.status == 3 && to == 4);
        if (!ok) {
            call.fail(-2, "the task is not at the step before");
        } else {
            t.status = to;
            if (to == 1) {
                t.facRemark = call.str("remark");
            }
        }
    }

    /** 65740 {res_task_id, pic}: the report pictures of a finished task, once. */
    private void taskReport(Backend.Call call) {
        Task t = ownTask(call);
        if (t == null) {
            return;
        }
        JsonElement pic = call.body.get("pic");
        if (t.status != 4 || t.pics.size() > 0 || pic == null || !pic.isJsonArray() || pic.getAsJsonArray().size() == 0) {
            call.fail(-2, "no report can be taken");
        } else {
            t.pics.addAll(pic.getAsJsonArray());
        }
    }

    /** 917516 {seq}: {res_task_list} of the caller's finished tasks without a report, after seq (-1 first). */
    private void unreportedTasks(Backend.Call call) {
        int seq = call.num("seq");
        JsonArray page = new JsonArray();
        for (Task t : unreportedTasksOf(call.user.uid)) {
            if (t.seq > seq && page.size() < PAGE) {
                page.add(taskJson(t));
            }
        }
        call.reply.add("res_task_list", page);
    }

    /** 65602 {status, reason}: the caller on duty (0) or resting (1, with a reason). */
    private void dutyStatus(Backend.Call call) {
        int status = call.num("status");
        if ((status != 0 && status != 1) || (status == 1 && call.str("reason").isEmpty())) {
            call.fail(-2, "a rest needs a reason");
        } else {
            call.user.info.addProperty("status", status);
            call.user.info.addProperty("rest_reason", call.str("reason"));
        }
    }

    // ---- shapes ----

    /** WorkModel's fields. */
    private JsonObject work(Fault f) {
        JsonObject w = new JsonObject();
        w.addProperty("trbid", f.id);
        w.addProperty("taskid", f.taskid);
        w.addProperty("ctime", f.ctime);
        w.addProperty("trbtime", f.ctime);
        w.addProperty("coname", f.coname);
        w.addProperty("coaddr", f.coaddr);
        w.addProperty("reporter_name", name(f.reporter));
        w.addProperty("reporter_av", str(f.reporter.info, "av"));
        w.addProperty("trbtype", f.trbtype);
        Accounts.User online = accounts.byUid.get(f.dispatcher);
        if (online != null) {
            w.addProperty("online_uid", online.uid);
            w.addProperty("online_name", name(online));
            w.addProperty("online_av", str(online.info, "av"));
            w.addProperty("online_phone", online.phone);
        }
        w.addProperty("consume_time", f.consumeTime);
        w.addProperty("is_suspend", f.suspend);
        w.addProperty("dispcomm", f.dispcomm);
        return w;
    }

    /** TroubleModel's fields. */
    private JsonObject trouble(Fault f) {
        JsonObject t = new JsonObject();
        t.addProperty("id", f.id);
        t.addProperty("uid", f.reporter.uid);
        t.addProperty("name", name(f.reporter));
        t.addProperty("av", str(f.reporter.info, "av"));
        t.addProperty("phone", f.reporter.phone);
        t.addProperty("dtime", f.ctime);
        t.addProperty("sn", f.sn);
        t.addProperty("alias", f.alias);
        t.addProperty("type", f.type);
        t.addProperty("trbtype", f.trbtype);
        t.addProperty("status", f.status);
        t.addProperty("desc", f.desc);
        t.add("img", new JsonArray());
        t.addProperty("tseq", String.valueOf(f.taskid));
        t.addProperty("dispcomm", f.dispcomm);
        return t;
    }

    /** WorkingServeModel's and BookingOrderDetailModel's fields. */
    private JsonObject taskJson(Task t) {
        JsonObject j = new JsonObject();
        j.addProperty("seq", t.seq);
        j.addProperty("res_task_id", t.id);
        j.addProperty("svr_type_name", t.svrType);
        j.addProperty("res_date", t.date);
        j.addProperty("res_ampm", t.ampm);
        j.addProperty("res_time", t.time);
        j.addProperty("app_uid", t.applicant.uid);
        j.addProperty("app_name", name(t.applicant));
        j.addProperty("app_av", str(t.applicant.info, "av"));
        j.addProperty("app_phone", t.applicant.phone);
        j.addProperty("fac_name", t.facName);
        j.addProperty("fac_addr", t.facAddr);
        j.addProperty("fac_remark", t.facRemark);
        j.addProperty("task_status", t.status);
        j.addProperty("task_status_desc", RES_STATUS_TEXT[t.status]);
        j.addProperty("dis_uid", t.dispatcher.uid);
        j.addProperty("dis_name", name(t.dispatcher));
        j.addProperty("dis_phone", t.dispatcher.phone);
        j.addProperty("dis_av", str(t.dispatcher.info, "av"));
        j.add("pic", t.pics.deepCopy());
        j.addProperty("ctime", t.ctime);
        return j;
    }

    private static boolean colleague(Accounts.User u, int company) {
        return num(u.info, "companyid") == company;
    }

    private static String name(Accounts.User u) {
        return u == null ? "" : str(u.info, "name");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }
}
