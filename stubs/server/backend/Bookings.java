package backend;

/*
 * Part of the backend stand-in (see Backend): bookings (reservations) that a customer made with a
 * company, as the company works them in three steps: a colleague checks the contact (look_name),
 * a dispatcher builds the order with its prepayment (dis_uid, prepay, ser_remark; a contract
 * customer pays under the contract, so is_pay_ok is 1 at once, else it waits for the customer's
 * payment), then engineers of the company are appointed (engineer_list). An appointed engineer
 * may refuse, with a reason and a time.
 * At start it seeds, by code, three bookings of the seeded customer (Faults seeds it, so this part
 * is made after Faults) with the seeded company: a new one of a paying customer, a new one of a
 * contract customer, and one whose order the admin built and to which he appointed himself and
 * then refused. Booking ids are from 301 up, apart from the maintenance tasks of Faults, whose
 * 917514 (the detail) answers any other id. Each booking queues a system notice (a chat card, ext
 * code 20) for the company's admin, and the seeded refusal one (ext code 23) for its dispatcher.
 * It also keeps the machines of the customer companies, grouped by kind, that a service order
 * picks (327684 with group 1): at start, by code, three machines of the customer company that
 * CompanyHome seeds (100001). 327684 without group is another part's (the company's partners),
 * which answers it when that part registers it.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Bookings {

    /** A booking and the steps done on it. */
    private static final class Booking {
        int id;
        int company;
        int contract;
        Accounts.User applicant;
        String svrType;
        String date;
        String ampm;
        String time;
        String machines;
        String facName;
        String facAddr;
        String facRemark;
        String lookName = "";
        Accounts.User dispatcher;
        String prepay = "0";
        String serRemark = "";
        int payOk;
        final JsonArray engineers = new JsonArray();
        /** uid -> {av, name, phone, reject_reason, reject_time} of each engineer who refused it. */
        final Map<Integer, JsonObject> refusals = new LinkedHashMap<>();
    }

    private final Accounts accounts;
    private final Backend.Cmd faultTasks;
    private final Map<Integer, Booking> bookings = new LinkedHashMap<>();
    private int nextBooking = 301;
    private final Backend.Cmd partners;
    /** company id -> {dev_type -> [MachineModel]}. */
    private final Map<Integer, Map<String, JsonArray>> machines = new LinkedHashMap<>();
    private int nextDevice = 1;

    Bookings(Backend backend) {
        accounts = backend.accounts;
        faultTasks = backend.on(917514, true, this::detail);
        backend.on(65794, true, this::checkContact);
        backend.on(65796, true, this::buildOrder);
        backend.on(917522, true, this::engineers);
        backend.on(65798, true, this::appoint);
        backend.on(917518, true, this::refusal);
        partners = backend.on(327684, true, this::machineList);
        seed();
    }

    private void seed() {
        Accounts.User admin = accounts.byPhone.get(Backend.ADMIN_PHONE);
        Accounts.User customer = accounts.byUid.get(1000001);
        int company = admin.info.get("companyid").getAsInt();
        booking(customer, company, 0, "Repair", "Copier jams on every page");
        booking(customer, company, 1, "Maintenance", "Yearly check under the contract");
        Booking refused = booking(customer, company, 1, "Installation", "A new printer for the front desk");
        refused.lookName = name(admin);
        refused.dispatcher = admin;
        refused.payOk = 1;
        JsonObject reason = new JsonObject();
        reason.addProperty("av", str(admin.info, "av"));
        reason.addProperty("name", name(admin));
        reason.addProperty("phone", admin.phone);
        reason.addProperty("reject_reason", "No engineer is free that day");
        reason.addProperty("reject_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        refused.refusals.put(admin.uid, reason);
        JsonObject ext = new JsonObject();
        ext.addProperty("code", 23);
        ext.addProperty("res_task_id", refused.id);
        ext.addProperty("uid", admin.uid);
        accounts.notice(refused.dispatcher.uid, 1, "A booking was refused: " + str(reason, "reject_reason"), ext);

        for (int customerCompany : accounts.companies.keySet()) {
            if (customerCompany > 100000) {
                machine(customerCompany, "Copier", "Front desk");
                machine(customerCompany, "Copier", "");
                machine(customerCompany, "Printer", "Finance office");
            }
        }
    }

    private void machine(int company, String kind, String alias) {
        JsonObject m = new JsonObject();
        int id = nextDevice++;
        m.addProperty("devid", id);
        m.addProperty("sn", "SN-" + kind.charAt(0) + (1000 + id));
        m.addProperty("alias", alias);
        m.addProperty("mf_icon", "");
        machines.computeIfAbsent(company, k -> new LinkedHashMap<>()).computeIfAbsent(kind, k -> new JsonArray()).add(m);
    }

    private Booking booking(Accounts.User customer, int company, int contract, String svrType, String remark) {
        Booking b = new Booking();
        b.id = nextBooking++;
        b.company = company;
        b.contract = contract;
        b.applicant = customer;
        b.svrType = svrType;
        b.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 86400000L));
        b.ampm = "AM";
        b.time = "09:00";
        b.machines = contract == 1 ? "" : "SN-" + (1000 + b.id);
        b.facName = str(customer.info, "name") + " Works";
        b.facAddr = "1 Stand-in Road";
        b.facRemark = remark;
        bookings.put(b.id, b);
        JsonObject ext = new JsonObject();
        ext.addProperty("code", 20);
        ext.addProperty("res_task_id", b.id);
        accounts.notice(num(accounts.companies.get(company), "admin"), 1, "A booking to handle: " + svrType + ", " + b.facName, ext);
        return b;
    }

    /** The caller's company's booking of key, or null (and ret -1). */
    private Booking own(Backend.Call call, String key) {
        Booking b = bookings.get(call.num(key));
        if (b == null || b.company != num(call.user.info, "companyid")) {
            call.fail(-1, "no such booking");
            return null;
        }
        return b;
    }

    // ---- cmds ----

    /** 917514 {res_task_id}: {res_task_details} of a booking; other ids are the maintenance tasks (Faults). */
    private void detail(Backend.Call call) {
        if (!bookings.containsKey(call.num("res_task_id"))) {
            faultTasks.answer(call);
            return;
        }
        Booking b = own(call, "res_task_id");
        if (b != null) {
            call.reply.add("res_task_details", json(b));
        }
    }

    /** 65794 {res_id}: the caller has checked the contact. ret -1 when it was checked already (or unknown). */
    private void checkContact(Backend.Call call) {
        Booking b = own(call, "res_id");
        if (b == null) {
            return;
        }
        if (!b.lookName.isEmpty()) {
            call.fail(-1, "the contact was checked already");
        } else {
            b.lookName = name(call.user);
        }
    }

    /** 65796 {res_id, type, cash, remark}: builds the order once the contact is checked. ret -2 out of step or a bad amount. */
    private void buildOrder(Backend.Call call) {
        Booking b = own(call, "res_id");
        if (b == null) {
            return;
        }
        double cash = call.body.has("cash") ? call.body.get("cash").getAsDouble() : 0;
        if (b.lookName.isEmpty() || b.dispatcher != null || call.num("type") != b.contract || cash < 0) {
            call.fail(-2, "the order can not be built");
            return;
        }
        b.dispatcher = call.user;
        b.prepay = String.format(Locale.ROOT, "%.2f", cash);
        b.serRemark = call.str("remark");
        b.payOk = b.contract;
    }

    /** 917522 {res_id}: {list} the company's people who may be appointed. */
    private void engineers(Backend.Call call) {
        Booking b = own(call, "res_id");
        if (b == null) {
            return;
        }
        JsonObject company = accounts.companies.get(b.company);
        JsonArray list = new JsonArray();
        for (Accounts.User u : accounts.members(b.company)) {
            JsonObject e = engineer(u);
            e.addProperty("cname", str(company, "name"));
            e.addProperty("phone", u.phone);
            list.add(e);
        }
        call.reply.add("list", list);
    }

    /** 65798 {res_id, uid_array}: appoints the company's people once paid. ret -1 out of step, -2 not a colleague. */
    private void appoint(Backend.Call call) {
        Booking b = own(call, "res_id");
        if (b == null) {
            return;
        }
        if (b.dispatcher == null || b.payOk != 1 || b.engineers.size() > 0) {
            call.fail(-1, "engineers can not be appointed now");
            return;
        }
        JsonArray chosen = new JsonArray();
        for (com.google.gson.JsonElement uid : call.body.getAsJsonArray("uid_array")) {
            Accounts.User u = accounts.byUid.get(uid.getAsInt());
            if (u == null || num(u.info, "companyid") != b.company) {
                call.fail(-2, "not a colleague");
                return;
            }
            chosen.add(engineer(u));
        }
        if (chosen.size() == 0) {
            call.fail(-2, "nobody chosen");
            return;
        }
        b.engineers.addAll(chosen);
    }

    /** 917518 {res_task_id, uid}: av, name, phone, reject_reason, reject_time of that engineer's refusal. ret -1 none. */
    private void refusal(Backend.Call call) {
        Booking b = own(call, "res_task_id");
        if (b == null) {
            return;
        }
        JsonObject r = b.refusals.get(call.num("uid"));
        if (r == null) {
            call.fail(-1, "no such refusal");
            return;
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : r.entrySet()) {
            call.reply.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    /** 327684 {companyid, group 1}: {devlist} [{dev_type, list}] the company's machines by kind. */
    private void machineList(Backend.Call call) {
        if (call.num("group") != 1) {
            if (partners != null) {
                partners.answer(call);
            } else {
                call.fail(-1, "unknown cmd");
            }
            return;
        }
        JsonArray devlist = new JsonArray();
        for (Map.Entry<String, JsonArray> kind : machines.getOrDefault(call.num("companyid"), new LinkedHashMap<>()).entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("dev_type", kind.getKey());
            group.add("list", kind.getValue().deepCopy());
            devlist.add(group);
        }
        call.reply.add("devlist", devlist);
    }

    // ---- shapes ----

    /** BookingOrderDetailModel's fields. */
    private JsonObject json(Booking b) {
        JsonObject j = new JsonObject();
        j.addProperty("res_task_id", b.id);
        j.addProperty("svr_type_name", b.svrType);
        j.addProperty("dev_object", b.machines);
        j.addProperty("res_date", b.date);
        j.addProperty("res_ampm", b.ampm);
        j.addProperty("res_time", b.time);
        j.addProperty("app_uid", b.applicant.uid);
        j.addProperty("app_name", name(b.applicant));
        j.addProperty("app_av", str(b.applicant.info, "av"));
        j.addProperty("app_phone", b.applicant.phone);
        j.addProperty("app_level", str(b.applicant.info, "levelname"));
        j.addProperty("fac_name", b.facName);
        j.addProperty("fac_addr", b.facAddr);
        j.addProperty("fac_remark", b.facRemark);
        j.addProperty("look_name", b.lookName);
        j.addProperty("dis_uid", b.dispatcher == null ? 0 : b.dispatcher.uid);
        j.addProperty("dis_name", name(b.dispatcher));
        j.addProperty("prepay", b.prepay);
        j.addProperty("ser_remark", b.serRemark);
        j.addProperty("is_pay_ok", b.payOk);
        j.addProperty("is_contract", b.contract);
        j.add("engineer_list", b.engineers.deepCopy());
        return j;
    }

    /** UserModel's fields of an appointed engineer. */
    private static JsonObject engineer(Accounts.User u) {
        JsonObject e = new JsonObject();
        e.addProperty("uid", u.uid);
        e.addProperty("name", name(u));
        e.addProperty("av", str(u.info, "av"));
        e.addProperty("levelname", str(u.info, "levelname"));
        return e;
    }

    private static String name(Accounts.User u) {
        return u == null ? "" : str(u.info, "name");
    }

    private static String str(JsonObject o, String key) {
        com.google.gson.JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        com.google.gson.JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
