package backend;

/*
 * Part of the backend stand-in (see Backend): a company's work. Service orders (svr business),
 * work tasks (task business) and their progress threads, the company's task types and their
 * progress nodes, the temporary customers that a company adds (their ids clear of company ids),
 * a company's customers (those, and the registered companies it serves: Mall's and those it
 * docked with in CompanyHome) with their members (327706 for a customer's gid), and the
 * workbench lists and status boards made from them: besides orders and tasks, a user's parts
 * recommendations that wait for the customer (type 5, Mall) and his company's first steps while
 * undone (9 colleagues, 11 its home's introduction, 12 customers); 66192 hides one of these for him;
 * and a user's request to a company (kept by Approval).
 * At start it seeds the service types that an order can take and the company's built-in task
 * type 1 with its nodes; everything else is what the app sent.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Workbench {

    /**
     * Order status (OrderInfoActivity's sections): 1 new, 2 quoted (waits for the prepayment), 3 to
     * assign, 4 engineers at work, 5 work done (to report), 6 reported (to settle), 7 settled, 8
     * cancelled. An engineer's own status: 1 assigned, 2 refused, 4 set out, 5 arrived, 6 working, 7 done.
     */
    private static final String[] ORDER_STATUS = {"", "New", "Quoted", "To assign", "Working", "To report",
            "To settle", "Settled", "Cancelled"};
    private static final int PAGE = 10;
    /** The first temporary customer's id, clear of the company ids (Accounts', Mall's, CompanyHome's). */
    private static final int FIRST_FACTORY = 500001;

    private final Backend backend;
    private final Accounts accounts;
    /** 327706 for the caller's own company (Accounts). */
    private final Backend.Cmd ownMembers;
    private final Approval approval;
    private final JsonArray svrTypes = new JsonArray();
    private final JsonArray cancelReasons = new JsonArray();
    private final Map<Integer, JsonObject> taskTypes = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tasks = new LinkedHashMap<>();
    /** Temporary customers (factory_is_temp 1) that a company added. */
    private final Map<Integer, JsonObject> factories = new LinkedHashMap<>();
    /** Uid -> the workbench entries he hid ("type:workbench_id"). */
    private final Map<Integer, Set<String>> hidden = new HashMap<>();
    private int nextTaskType = 1;
    private int nextOrder = 1;
    private int nextTask = 1;
    private int nextFactory = FIRST_FACTORY;
    private int nextStatus = 1;
    private int nextContact = 1;

    Workbench(Backend backend) {
        this.backend = backend;
        accounts = backend.accounts;
        approval = backend.approval;
        backend.on(348208, true, this::serviceTypes);
        backend.on(66104, true, this::createOrder);
        backend.on(348206, true, this::orderDetail);
        backend.on(66112, true, this::engineerStep);
        backend.on(66116, true, this::quoteOrder);
        backend.on(348266, true, this::orderForEdit);
        backend.on(348216, true, this::orderHistory);
        backend.on(66144, true, this::editOrder);
        backend.on(348212, true, this::orderPeople);
        backend.on(66108, true, this::orderReport);
        backend.on(66102, true, this::assignOrder);
        backend.on(348224, true, this::cancelReasons);
        backend.on(66148, true, this::cancelOrder);
        backend.on(348214, true, this::settlementDetail);
        backend.on(66110, true, this::settleOrder);
        backend.on(348220, true, this::workbenchPage);
        backend.on(348222, true, this::workbenchCounts);
        backend.on(66192, true, this::hideEntry);
        backend.on(348242, true, this::taskTypeList);
        backend.on(348244, true, this::taskTypeNodes);
        backend.on(66142, true, this::createTaskType);
        backend.on(348268, true, this::taskTypeNodeNames);
        backend.on(348252, true, this::taskTypeGrid);
        backend.on(348312, true, this::archivedTaskTypes);
        backend.on(66146, true, this::deleteTaskType);
        backend.on(66124, true, this::createTask);
        backend.on(348240, true, this::taskThread);
        backend.on(66128, true, this::taskFeedback);
        backend.on(66130, true, this::taskProgress);
        backend.on(66136, true, this::taskState);
        backend.on(348248, true, this::taskPeople);
        backend.on(66134, true, this::setTaskPeople);
        backend.on(348246, true, this::taskForEdit);
        backend.on(66126, true, this::editTask);
        backend.on(348250, true, this::statusBoard);
        backend.on(348254, true, this::statusTasks);
        backend.on(66132, true, this::createFactory);
        backend.on(348170, true, this::pickableColleagues);
        backend.on(348166, true, this::pickableFriends);
        backend.on(327928, true, this::customerList);
        backend.on(348256, true, this::customerContacts);
        backend.on(66138, true, this::changeContact);
        ownMembers = backend.on(327706, true, this::customerMembers);
        seed();
    }

    private void seed() {
        String[] names = {"Repair", "Maintenance", "Installation"};
        for (int i = 0; i < names.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("svr_type", i + 1);
            type.addProperty("svr_name", names[i]);
            svrTypes.add(type);
        }
        String[][] reasons = {{"The customer cancelled", "0"}, {"Other", "1"}};
        for (String[] reason : reasons) {
            JsonObject r = new JsonObject();
            r.addProperty("cancel_reason", reason[0]);
            r.addProperty("need_fill", Integer.parseInt(reason[1]));
            cancelReasons.add(r);
        }
        // Task type 1 is every company's built-in "task" (the boards ask for it by number).
        addTaskType(0, "Task", 0, new String[]{"To do", "Doing"}, new String[]{"Done"});
    }

    private JsonObject addTaskType(int company, String name, int external, String[] proceed, String[] finished) {
        JsonObject type = new JsonObject();
        int id = nextTaskType++;
        type.addProperty("task_type", id);
        type.addProperty("task_type_name", name);
        type.addProperty("company", company);
        type.addProperty("need_client", external);
        type.addProperty("is_external", external);
        type.addProperty("fill_forecast_money", 1);
        type.addProperty("pigeonhole", 0);
        type.addProperty("deleted", 0);
        JsonArray nodes = new JsonArray();
        for (String node : proceed) {
            nodes.add(node(node, 0));
        }
        for (String node : finished) {
            nodes.add(node(node, 1));
        }
        type.add("nodes", nodes);
        taskTypes.put(id, type);
        return type;
    }

    private JsonObject node(String name, int finished) {
        JsonObject node = new JsonObject();
        node.addProperty("task_type_status", nextStatus++);
        node.addProperty("status_desc", name);
        node.addProperty("finished", finished);
        return node;
    }

    // ---- helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static int company(Accounts.User user) {
        return user.info.has("companyid") ? user.info.get("companyid").getAsInt() : 0;
    }

    private static String name(Accounts.User user) {
        return user.info.has("name") ? user.info.get("name").getAsString() : user.phone;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean contains(JsonArray list, int value) {
        for (JsonElement e : list) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    /** A customer's name: a temporary customer of ours, else a company that Accounts holds. */
    private String customerName(int factoryId, int isTemp) {
        JsonObject factory = isTemp == 1 ? factories.get(factoryId) : accounts.companies.get(factoryId);
        return factory == null ? "" : str(factory, "name");
    }

    /** Uploaded keys as the addresses the app loads them from (an address sent back stays). */
    private static JsonArray urls(JsonElement keys) {
        JsonArray urls = new JsonArray();
        for (JsonElement key : keys.getAsJsonArray()) {
            String k = key.getAsString();
            urls.add(k.startsWith("http") ? k : Files.address(Files.PIC, k));
        }
        return urls;
    }

    /** The name of a customer that the company serves, "" when it serves none such (People asks). */
    String customerOf(int company, int factoryId, int isTemp) {
        if (isTemp == 1) {
            JsonObject factory = factories.get(factoryId);
            return factory != null && num(factory, "servicer") == company ? str(factory, "name") : "";
        }
        return customerName(factoryId, 0);
    }

    /**
     * A customer's business tiles (CustomerInfoActivity's business_stat, People answers 327932):
     * type 1 its orders, 2 its tasks, 3 its task types, 4 its contacts, each with its count; a
     * registered customer also 5, the company's part recommendations to it (Mall).
     */
    JsonArray businessStat(Backend.Call call, int factoryId, int isTemp) {
        int orderCount = 0;
        int taskCount = 0;
        java.util.Set<Integer> types = new java.util.HashSet<>();
        for (JsonObject order : orders.values()) {
            if (num(order, "servicer_id") == company(call.user) && num(order, "factory_id") == factoryId
                    && num(order, "factory_is_temp") == isTemp) {
                orderCount++;
            }
        }
        for (JsonObject task : tasks.values()) {
            if (num(task, "company") == company(call.user) && num(task, "factory_id") == factoryId
                    && num(task, "factory_is_temp") == isTemp) {
                taskCount++;
                types.add(num(task, "task_type"));
            }
        }
        JsonObject factory = isTemp == 1 ? factories.get(factoryId) : null;
        int recommendCount = 0;
        for (JsonObject recommend : backend.mall.recommends) {
            if (num(recommend, "servicer") == company(call.user) && num(recommend, "company_id") == factoryId) {
                recommendCount++;
            }
        }
        int[] counts = {orderCount, taskCount, types.size(), factory == null ? 0 : factory.getAsJsonArray("contacts").size(), recommendCount};
        JsonArray stat = new JsonArray();
        for (int i = 0; i < (isTemp == 1 ? 4 : counts.length); i++) {
            JsonObject tile = new JsonObject();
            tile.addProperty("type", i + 1);
            tile.addProperty("num", counts[i]);
            stat.add(tile);
        }
        return stat;
    }

    private JsonArray array(Backend.Call call, String key) {
        JsonElement e = call.body.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonObject typeOf(int id, Backend.Call call) {
        JsonObject type = taskTypes.get(id);
        if (type == null || (num(type, "company") != 0 && num(type, "company") != company(call.user))) {
            return null;
        }
        return type;
    }

    private static JsonObject nodeOf(JsonObject type, int status) {
        for (JsonElement e : type.getAsJsonArray("nodes")) {
            if (num(e.getAsJsonObject(), "task_type_status") == status) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- service types and customers ----

    /** 348208: {svr_type_list} of the service types. */
    private void serviceTypes(Backend.Call call) {
        call.reply.add("svr_type_list", svrTypes.deepCopy());
    }

    /**
     * 348170 {type, gtype, gid, company_id}: {mlist} the people one may pick: the users of that
     * company (a customer's, OrderCreate's members) or, without one, of the caller's; not the caller.
     */
    private void pickableColleagues(Backend.Call call) {
        int companyId = accounts.companies.containsKey(call.num("company_id")) ? call.num("company_id") : company(call.user);
        JsonArray list = new JsonArray();
        for (Accounts.User user : accounts.members(companyId)) {
            if (user.uid != call.user.uid) {
                list.add(accounts.infoOf(user));
            }
        }
        call.reply.add("mlist", list);
    }

    /** 348166 {type, gtype, gid}: {friend_list} the caller's friends, to pick from. */
    private void pickableFriends(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (int uid : accounts.friends.getOrDefault(call.user.uid, new java.util.HashSet<>())) {
            list.add(accounts.infoOf(accounts.byUid.get(uid)));
        }
        call.reply.add("friend_list", list);
    }

    /** 66132 {factory_name, servicer_id, contacts_list}: a temporary customer of the company. */
    private void createFactory(Backend.Call call) {
        String name = call.str("factory_name").trim();
        if (name.isEmpty()) {
            call.fail(2, "no company name");
            return;
        }
        JsonObject factory = new JsonObject();
        int id = nextFactory++;
        factory.addProperty("id", id);
        factory.addProperty("name", name);
        factory.addProperty("servicer", company(call.user));
        JsonArray contacts = new JsonArray();
        for (JsonElement contact : array(call, "contacts_list")) {
            contacts.add(contact(contact.getAsJsonObject()));
        }
        factory.add("contacts", contacts);
        factories.put(id, factory);
        call.reply.addProperty("factory_id", id);
    }

    private JsonObject contact(JsonObject sent) {
        JsonObject contact = new JsonObject();
        contact.addProperty("contacts_id", nextContact++);
        for (String key : new String[]{"name", "phone", "dpart", "levelname"}) {
            contact.addProperty(key, str(sent, key));
        }
        return contact;
    }

    /** The company's temporary customer of this id, or null (ret -1). */
    private JsonObject factoryOf(Backend.Call call, int id) {
        JsonObject factory = factories.get(id);
        if (factory == null || num(factory, "servicer") != company(call.user)) {
            call.fail(-1, "no such customer");
            return null;
        }
        return factory;
    }

    /** 348256 {factory_is_temp, factory_id, servicer_id}: {contacts_list} of the customer. */
    private void customerContacts(Backend.Call call) {
        JsonObject factory = call.num("factory_is_temp") == 1 ? factoryOf(call, call.num("factory_id")) : null;
        if (factory != null) {
            call.reply.add("contacts_list", factory.get("contacts").deepCopy());
        } else if (call.num("factory_is_temp") != 1) {
            call.reply.add("contacts_list", new JsonArray());
        }
    }

    /**
     * 66138 {type 1 add (factory_is_temp, factory_id, contacts) / 2 delete (contacts_id) / 3 change
     * (contacts_id, contacts)}: a customer's contact. ret 2 no name or phone, -1 unknown.
     */
    private void changeContact(Backend.Call call) {
        JsonObject sent = call.obj("contacts");
        if (call.num("type") != 2 && (str(sent, "name").trim().isEmpty() || str(sent, "phone").trim().isEmpty())) {
            call.fail(2, "a contact needs a name and a phone");
            return;
        }
        if (call.num("type") == 1) {
            JsonObject factory = factoryOf(call, call.num("factory_id"));
            if (factory != null) {
                JsonObject contact = contact(sent);
                factory.getAsJsonArray("contacts").add(contact);
                call.reply.addProperty("contacts_id", num(contact, "contacts_id"));
            }
            return;
        }
        for (JsonObject factory : factories.values()) {
            JsonArray contacts = factory.getAsJsonArray("contacts");
            for (int i = 0; i < contacts.size(); i++) {
                JsonObject contact = contacts.get(i).getAsJsonObject();
                if (num(contact, "contacts_id") == call.num("contacts_id") && num(factory, "servicer") == company(call.user)) {
                    if (call.num("type") == 2) {
                        contacts.remove(i);
                    } else {
                        for (String key : new String[]{"name", "phone", "dpart", "levelname"}) {
                            contact.addProperty(key, str(sent, key));
                        }
                    }
                    return;
                }
            }
        }
        call.fail(-1, "no such contact");
    }

    /** The registered companies that the company serves: Mall's customers and those it docked with. */
    private Set<Integer> served(int company) {
        Set<Integer> ids = new LinkedHashSet<>(backend.mall.customersOf(company));
        ids.addAll(backend.companyHome.dockedWith(company));
        return ids;
    }

    private JsonObject customerRow(int facId, int isTemp, String name, Accounts.User user) {
        Set<Integer> stewards = backend.people.stewards(isTemp, facId);
        JsonObject row = new JsonObject();
        row.addProperty("fac_id", facId);
        row.addProperty("fac_name", name);
        row.addProperty("factory_is_temp", isTemp);
        row.addProperty("steward", stewards.contains(user.uid) ? 1 : 0);
        row.addProperty("exist_steward", stewards.isEmpty() ? 0 : 1);
        return row;
    }

    /**
     * The customers of the user's company by name: the registered companies it serves
     * (factory_is_temp 0) and its temporary ones; steward 1 where the user is one of the
     * customer's stewards (People), exist_steward 1 where it has any. Contacts lists them too.
     */
    List<JsonObject> customers(Accounts.User user) {
        List<JsonObject> rows = new ArrayList<>();
        for (int id : served(company(user))) {
            rows.add(customerRow(id, 0, customerName(id, 0), user));
        }
        for (JsonObject factory : factories.values()) {
            if (num(factory, "servicer") == company(user)) {
                rows.add(customerRow(num(factory, "id"), 1, str(factory, "name"), user));
            }
        }
        rows.sort((a, b) -> str(a, "fac_name").compareToIgnoreCase(str(b, "fac_name")));
        return rows;
    }

    /** 327928: {fac_list} of the company's customers (see customers). */
    private void customerList(Backend.Call call) {
        JsonArray list = new JsonArray();
        customers(call.user).forEach(list::add);
        call.reply.add("fac_list", list);
    }

    /**
     * 327706 {gid, gtype 0} for a customer of the caller's company: {mlist} the members of a
     * registered one, the contacts of a temporary one (each contact's contacts_id as its uid).
     * Any other gid is handed on to Accounts (the caller's own company).
     */
    private void customerMembers(Backend.Call call) {
        int gid = call.num("gid");
        JsonObject factory = factories.get(gid);
        JsonArray mlist = new JsonArray();
        if (call.num("gtype") == 0 && factory != null && num(factory, "servicer") == company(call.user)) {
            for (JsonElement e : factory.getAsJsonArray("contacts")) {
                JsonObject contact = e.getAsJsonObject().deepCopy();
                contact.addProperty("uid", num(contact, "contacts_id"));
                mlist.add(contact);
            }
        } else if (call.num("gtype") == 0 && served(company(call.user)).contains(gid)) {
            for (Accounts.User user : accounts.members(gid)) {
                mlist.add(accounts.infoOf(user));
            }
        } else {
            ownMembers.answer(call);
            return;
        }
        call.reply.add("mlist", mlist);
    }

    // ---- service orders ----

    /** 66104: a new order (status 1); {svr_business_id}. */
    private void createOrder(Backend.Call call) {
        String desc = call.str("svr_desc").trim();
        String svrName = null;
        for (JsonElement t : svrTypes) {
            if (num(t.getAsJsonObject(), "svr_type") == call.num("svr_type")) {
                svrName = str(t.getAsJsonObject(), "svr_name");
            }
        }
        if (svrName == null || desc.isEmpty()) {
            call.fail(2, "no service type or description");
            return;
        }
        if (customerName(call.num("factory_id"), call.num("factory_is_temp")).isEmpty()) {
            call.fail(-1, "no such customer");
            return;
        }
        JsonObject order = new JsonObject();
        int id = nextOrder++;
        for (String key : new String[]{"factory_is_temp", "factory_id", "servicer_id", "svr_type", "pay_type", "genre"}) {
            order.addProperty(key, call.num(key));
        }
        order.addProperty("id", id);
        order.addProperty("svr_name", svrName);
        order.addProperty("svr_desc", desc);
        order.addProperty("prepay", call.body.has("prepay") ? call.body.get("prepay").getAsLong() : 0);
        order.addProperty("svr_time", call.str("svr_time"));
        order.add("device_list", array(call, "device_list"));
        order.add("pic", array(call, "pic"));
        order.addProperty("creator", call.user.uid);
        order.addProperty("create_time", now());
        // uid_array: the customer's people who follow the order (OrderCreate's members)
        order.add("members", array(call, "uid_array"));
        order.add("engineers", new JsonArray());
        order.addProperty("status", 1);
        orders.put(id, order);
        call.reply.addProperty("svr_business_id", id);
    }

    private JsonObject orderOf(Backend.Call call) {
        JsonObject order = orders.get(call.num("svr_business_id"));
        if (order == null || (num(order, "servicer_id") != company(call.user) && num(order, "creator") != call.user.uid)) {
            call.fail(-1, "no such order");
            return null;
        }
        return order;
    }

    /** 348206 {svr_business_id}: basic_info, and assign_info once engineers are named. */
    private void orderDetail(Backend.Call call) {
        JsonObject order = orderOf(call);
        if (order == null) {
            return;
        }
        Accounts.User creator = accounts.byUid.get(num(order, "creator"));
        JsonObject basic = new JsonObject();
        basic.addProperty("order_num", String.valueOf(num(order, "id")));
        basic.addProperty("status", num(order, "status"));
        basic.addProperty("service_type", str(order, "svr_name"));
        basic.addProperty("name", name(creator));
        JsonObject company = accounts.companies.get(company(creator));
        basic.addProperty("calias", company == null ? "" : str(company, "alias"));
        String[] created = str(order, "create_time").split(" ");
        basic.addProperty("date", created[0]);
        basic.addProperty("time", created.length > 1 ? created[1] : "");
        basic.addProperty("desc", str(order, "svr_desc"));
        basic.addProperty("prepay", num(order, "prepay"));
        basic.addProperty("pay_mode", num(order, "pay_type"));
        basic.addProperty("is_own", num(order, "creator") == call.user.uid ? 1 : 0);
        String[] svr = str(order, "svr_time").split(" ");
        basic.addProperty("svr_date", svr[0]);
        basic.addProperty("svr_time", svr.length > 1 ? svr[1] : "");
        basic.addProperty("cname", customerName(num(order, "factory_id"), num(order, "factory_is_temp")));
        basic.add("pic", urls(order.get("pic")));
        basic.addProperty("timestatus", ORDER_STATUS[num(order, "status")]);
        basic.addProperty("initiator", num(order, "genre"));
        basic.addProperty("is_power", num(order, "servicer_id") == company(call.user) ? 1 : 0);
        call.reply.add("basic_info", basic);
        if (order.has("quoter")) {
            Accounts.User quoter = accounts.byUid.get(num(order, "quoter"));
            String[] quoted = str(order, "quote_time").split(" ");
            JsonObject quote = new JsonObject();
            quote.addProperty("name", name(quoter));
            quote.addProperty("calias", basic.get("calias").getAsString());
            quote.addProperty("date", quoted[0]);
            quote.addProperty("time", quoted.length > 1 ? quoted[1] : "");
            quote.addProperty("pay_mode", num(order, "pay_type"));
            quote.addProperty("prepay", order.get("prepay").getAsLong());
            call.reply.add("quotations_info", quote);
        }
        if (num(order, "status") > 4 && num(order, "status") != 8) {
            JsonArray reports = order.has("reports") ? order.getAsJsonArray("reports") : new JsonArray();
            JsonObject report = new JsonObject();
            report.addProperty("is_post", reports.size() > 0 ? 1 : 0);
            report.addProperty("timestatus", ORDER_STATUS[num(order, "status")]);
            if (reports.size() > 0) {
                String posted = str(reports.get(reports.size() - 1).getAsJsonObject(), "ctime");
                report.addProperty("post_time", posted);
                report.addProperty("date", posted.split(" ")[0]);
                report.addProperty("time", posted.split(" ")[1]);
            }
            call.reply.add("report_info", report);
        }
        if (order.has("settler")) {
            JsonObject settle = new JsonObject();
            settle.addProperty("name", name(accounts.byUid.get(num(order, "settler"))));
            settle.addProperty("date_time", str(order, "settle_time"));
            settle.addProperty("status", 7);
            settle.addProperty("pay_mode", num(order, "pay_type"));
            settle.addProperty("prepay", order.get("prepay").getAsLong());
            settle.addProperty("actual_amount", order.get("realpay").getAsLong());
            settle.addProperty("balance", order.get("realpay").getAsLong() - order.get("prepay").getAsLong());
            settle.addProperty("supplement", Math.max(0, order.get("realpay").getAsLong() - order.get("prepay").getAsLong()));
            call.reply.add("settle_info", settle);
        }
        if (order.has("delete_info")) {
            call.reply.add("delete_info", order.get("delete_info"));
        }
        JsonArray engineers = order.getAsJsonArray("engineers");
        if (engineers.size() > 0) {
            JsonObject assign = new JsonObject();
            assign.addProperty("assign_name", name(creator));
            assign.addProperty("date", created[0]);
            assign.addProperty("time", created.length > 1 ? created[1] : "");
            JsonArray list = new JsonArray();
            for (JsonElement e : engineers) {
                JsonObject engineer = e.getAsJsonObject();
                Accounts.User user = accounts.byUid.get(num(engineer, "uid"));
                JsonObject row = new JsonObject();
                row.addProperty("uid", num(engineer, "uid"));
                row.addProperty("status", num(engineer, "status"));
                row.addProperty("is_own", num(engineer, "uid") == call.user.uid ? 1 : 0);
                row.addProperty("name", user == null ? "" : name(user));
                row.addProperty("phone", user == null ? "" : user.phone);
                list.add(row);
            }
            assign.add("engineer_list", list);
            call.reply.add("assign_info", assign);
        }
    }

    /**
     * 66112 {svr_business_id, status}: an engineer's next step: from 1 (assigned) 2 refuses or 4
     * sets out, then 5 arrived, 6 working, 7 done (OrderInfoStepClickListener); once every engineer
     * who took it is done the order waits for its report and settlement (7).
     */
    private void engineerStep(Backend.Call call) {
        JsonObject order = orderOf(call);
        if (order == null) {
            return;
        }
        JsonObject own = null;
        for (JsonElement e : order.getAsJsonArray("engineers")) {
            if (num(e.getAsJsonObject(), "uid") == call.user.uid) {
                own = e.getAsJsonObject();
            }
        }
        int status = call.num("status");
        if (own == null || num(order, "status") >= 5) {
            call.fail(-1, "not an engineer of this order");
            return;
        }
        int ownStatus = num(own, "status");
        boolean next = ownStatus == 1 ? status == 2 || status == 4 : ownStatus >= 4 && status == ownStatus + 1;
        if (!next) {
            call.fail(-1, "not the next step");
            return;
        }
        own.addProperty("status", status);
        int slowest = 7;
        for (JsonElement e : order.getAsJsonArray("engineers")) {
            int s = num(e.getAsJsonObject(), "status");
            slowest = s == 2 ? slowest : Math.min(slowest, s);
        }
        order.addProperty("status", slowest == 7 ? 5 : 4);
    }

    /** 348212 {svr_business_id, type}: {list} of the servicer's members, is_selected 1 for its engineers. */
    private void orderPeople(Backend.Call call) {
        JsonObject order = servicedOrder(call);
        if (order == null) {
            return;
        }
        JsonArray engineers = peopleOf(order, "engineers");
        JsonArray list = new JsonArray();
        for (Accounts.User user : accounts.byUid.values()) {
            if (company(user) == company(call.user)) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", user.uid);
                row.addProperty("name", name(user));
                row.addProperty("is_selected", contains(engineers, user.uid) ? 1 : 0);
                list.add(row);
            }
        }
        call.reply.add("list", list);
    }

    /**
     * 66102 {svr_business_id, type 1 first / 3 more, add_uid_list, del_uid_list}: the order's
     * engineers (each starts at 1); the order is then assigned (4). ret -2 cancelled, -3 done.
     */
    private void assignOrder(Backend.Call call) {
        JsonObject order = servicedOrder(call);
        if (order == null) {
            return;
        }
        int status = num(order, "status");
        if (status == 8) {
            call.fail(-2, "the order is cancelled");
            return;
        } else if (status >= 5) {
            call.fail(-3, "the work is done");
            return;
        }
        JsonArray engineers = order.getAsJsonArray("engineers");
        JsonArray known = peopleOf(order, "engineers");
        for (JsonElement uid : array(call, "add_uid_list")) {
            Accounts.User user = accounts.byUid.get(uid.getAsInt());
            if (user == null || company(user) != company(call.user)) {
                call.fail(-1, "not a member of the company");
                return;
            }
        }
        for (JsonElement uid : array(call, "add_uid_list")) {
            if (!contains(known, uid.getAsInt())) {
                JsonObject engineer = new JsonObject();
                engineer.addProperty("uid", uid.getAsInt());
                engineer.addProperty("status", 1);
                engineers.add(engineer);
            }
        }
        for (JsonElement uid : array(call, "del_uid_list")) {
            for (int i = engineers.size() - 1; i >= 0; i--) {
                if (num(engineers.get(i).getAsJsonObject(), "uid") == uid.getAsInt()) {
                    engineers.remove(i);
                }
            }
        }
        order.addProperty("status", engineers.size() == 0 ? Math.min(status, 3) : 4);
        order.addProperty("assigner", call.user.uid);
    }

    /** 348216 {seq}: {list} of the company's closed (settled or cancelled) orders, newest first, PAGE after that seq. */
    private void orderHistory(Backend.Call call) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            JsonObject order = all.get(i);
            int id = num(order, "id");
            if (num(order, "servicer_id") == company(call.user) && num(order, "status") >= 7
                    && (call.num("seq") <= 0 || id < call.num("seq"))) {
                JsonObject row = new JsonObject();
                row.addProperty("seq", id);
                row.addProperty("svr_business_id", id);
                row.addProperty("service_type", str(order, "svr_name"));
                row.addProperty("company_name", customerName(num(order, "factory_id"), num(order, "factory_is_temp")));
                row.addProperty("desc", str(order, "svr_desc"));
                row.addProperty("status", num(order, "status"));
                row.addProperty("status_update_time", order.has("delete_info")
                        ? str(order.getAsJsonObject("delete_info"), "delete_time") : str(order, "settle_time"));
                list.add(row);
            }
        }
        call.reply.add("list", list);
    }

    /** 348266 {svr_business_id}: the order's editable fields, its photos as keys (pic) and addresses (pic_url). */
    private void orderForEdit(Backend.Call call) {
        JsonObject order = orderOf(call);
        if (order == null) {
            return;
        }
        call.reply.addProperty("svr_type_name", str(order, "svr_name"));
        call.reply.addProperty("svr_desc", str(order, "svr_desc"));
        call.reply.add("pic", order.get("pic").deepCopy());
        call.reply.add("pic_url", urls(order.get("pic")));
        call.reply.addProperty("svr_time", str(order, "svr_time"));
        call.reply.addProperty("factory_id", num(order, "factory_id"));
        call.reply.addProperty("factory_is_temp", num(order, "factory_is_temp"));
        call.reply.add("device_list", new JsonArray());
    }

    /** 66144 {svr_business_id, svr_desc, svr_time, device_list, pic}: the order changed while no engineer is done. ret -1 too late. */
    private void editOrder(Backend.Call call) {
        JsonObject order = orderOf(call);
        if (order == null) {
            return;
        }
        if (num(order, "status") >= 5) {
            call.fail(-1, "the order can no longer be changed");
        } else if (call.str("svr_desc").trim().isEmpty()) {
            call.fail(2, "no description");
        } else {
            order.addProperty("svr_desc", call.str("svr_desc").trim());
            order.addProperty("svr_time", call.str("svr_time"));
            order.add("device_list", array(call, "device_list"));
            order.add("pic", array(call, "pic"));
        }
    }

    /** Only the servicer company's people may handle an order past its creation. */
    private JsonObject servicedOrder(Backend.Call call) {
        JsonObject order = orderOf(call);
        if (order != null && num(order, "servicer_id") != company(call.user)) {
            call.fail(-1, "not the servicer of this order");
            return null;
        }
        return order;
    }

    /** 66116 {svr_business_id, pay_type, prepay}: the quote, while the order is new or quoted. ret -1 past quoting, -2 cancelled. */
    private void quoteOrder(Backend.Call call) {
        JsonObject order = servicedOrder(call);
        if (order == null) {
            return;
        }
        int status = num(order, "status");
        if (status == 8) {
            call.fail(-2, "the order is cancelled");
        } else if (status > 2) {
            call.fail(-1, "the order is past quoting");
        } else if (call.num("pay_type") != 2 && (!call.body.has("prepay") || call.body.get("prepay").getAsDouble() <= 0)) {
            call.fail(2, "no amount");
        } else {
            order.addProperty("pay_type", call.num("pay_type"));
            order.addProperty("prepay", call.body.has("prepay") ? call.body.get("prepay").getAsLong() : 0);
            // Paid face to face or by contract (1, 2) it can be assigned at once; paid on line (0) it waits for the prepayment.
            order.addProperty("status", call.num("pay_type") == 0 ? 2 : 3);
            order.addProperty("quoter", call.user.uid);
            order.addProperty("quote_time", now());
        }
    }

    /**
     * 66108 {svr_business_id, pic}: a done engineer's service report (its photos). ret 1 not a
     * done engineer of the order, -3 cancelled.
     */
    private void orderReport(Backend.Call call) {
        JsonObject order = orderOf(call);
        if (order == null) {
            return;
        }
        boolean done = false;
        for (JsonElement e : order.getAsJsonArray("engineers")) {
            done |= num(e.getAsJsonObject(), "uid") == call.user.uid && num(e.getAsJsonObject(), "status") == 7;
        }
        if (num(order, "status") == 8) {
            call.fail(-3, "the order is cancelled");
        } else if (!done || num(order, "status") < 5) {
            call.fail(1, "not a done engineer of this order");
        } else if (array(call, "pic").size() == 0) {
            call.fail(2, "no photo");
        } else {
            JsonObject report = new JsonObject();
            report.addProperty("uid", call.user.uid);
            report.addProperty("name", name(call.user));
            report.addProperty("phone", call.user.phone);
            report.addProperty("ctime", now());
            report.add("pic", array(call, "pic"));
            if (!order.has("reports")) {
                order.add("reports", new JsonArray());
            }
            order.getAsJsonArray("reports").add(report);
            order.addProperty("status", 6);
        }
    }

    /** 348224: {reason_list} that an order can be cancelled for. */
    private void cancelReasons(Backend.Call call) {
        call.reply.add("reason_list", cancelReasons.deepCopy());
    }

    /** 66148 {svr_business_id, cancel_reason}: cancels (status 8). ret -3 cancelled already, -2 being settled. */
    private void cancelOrder(Backend.Call call) {
        JsonObject order = orderOf(call);
        if (order == null) {
            return;
        }
        int status = num(order, "status");
        if (status == 8) {
            call.fail(-3, "the order is cancelled already");
        } else if (status >= 5) {
            call.fail(-2, "the work is done");
        } else if (call.str("cancel_reason").trim().isEmpty()) {
            call.fail(2, "no reason");
        } else {
            order.addProperty("status", 8);
            JsonObject info = new JsonObject();
            info.addProperty("cname", customerName(num(order, "factory_id"), num(order, "factory_is_temp")));
            info.addProperty("name", name(call.user));
            info.addProperty("delete_time", now());
            info.addProperty("cancle_reason", call.str("cancel_reason").trim());
            order.add("delete_info", info);
        }
    }

    /** 348214 {svr_business_id}: {details} of what is to be paid. */
    private void settlementDetail(Backend.Call call) {
        JsonObject order = orderOf(call);
        if (order == null) {
            return;
        }
        JsonObject details = new JsonObject();
        details.addProperty("pay_type", num(order, "pay_type"));
        details.addProperty("prepay", order.get("prepay").getAsLong());
        details.addProperty("balance", order.get("prepay").getAsLong());
        details.add("paper_list", order.has("reports") ? order.get("reports") : new JsonArray());
        call.reply.add("details", details);
    }

    /** 66110 {svr_business_id, realpay}: settles a reported order (status 7). ret -1 not reported yet, -2 settled, -3 cancelled. */
    private void settleOrder(Backend.Call call) {
        JsonObject order = orderOf(call);
        if (order == null) {
            return;
        }
        int status = num(order, "status");
        if (status == 7) {
            call.fail(-2, "the order is settled");
        } else if (status == 8) {
            call.fail(-3, "the order is cancelled");
        } else if (status != 6) {
            call.fail(-1, "the work is not done and reported");
        } else {
            order.addProperty("realpay", call.body.get("realpay").getAsLong());
            order.addProperty("settler", call.user.uid);
            order.addProperty("settle_time", now());
            order.addProperty("status", 7);
        }
    }

    // ---- task types ----

    /** 348242: {task_type_list} of the company's task types in use. */
    private void taskTypeList(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject type : taskTypes.values()) {
            if (typeOf(num(type, "task_type"), call) != null && num(type, "pigeonhole") == 0 && num(type, "deleted") == 0) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"task_type", "need_client", "is_external", "fill_forecast_money"}) {
                    row.addProperty(key, num(type, key));
                }
                row.addProperty("task_type_name", str(type, "task_type_name"));
                list.add(row);
            }
        }
        call.reply.add("task_type_list", list);
    }

    /** 348244 {task_type}: the type's nodes, {proceed_status_list, finished_status_list}. */
    private void taskTypeNodes(Backend.Call call) {
        JsonObject type = typeOf(call.num("task_type"), call);
        if (type == null) {
            call.fail(-1, "no such task type");
            return;
        }
        JsonArray proceed = new JsonArray();
        JsonArray finished = new JsonArray();
        for (JsonElement e : type.getAsJsonArray("nodes")) {
            JsonObject node = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("task_type_status", num(node, "task_type_status"));
            row.addProperty("status_desc", str(node, "status_desc"));
            (num(node, "finished") == 1 ? finished : proceed).add(row);
        }
        call.reply.add("proceed_status_list", proceed);
        call.reply.add("finished_status_list", finished);
    }

    /**
     * 66142 {task_type_name, is_external, task_type_status_list}: a company's own task type, its
     * nodes followed by the done node that every type ends with (AddTaskType/TaskTypeDetail).
     */
    private void createTaskType(Backend.Call call) {
        String name = call.str("task_type_name").trim();
        JsonArray nodes = array(call, "task_type_status_list");
        if (name.isEmpty() || nodes.size() == 0) {
            call.fail(2, "a task type needs a name and its nodes");
            return;
        }
        String[] proceed = new String[nodes.size()];
        for (int i = 0; i < proceed.length; i++) {
            proceed[i] = nodes.get(i).getAsString();
        }
        JsonObject type = addTaskType(company(call.user), name, call.num("is_external"), proceed, new String[]{"Done"});
        call.reply.addProperty("task_type", num(type, "task_type"));
    }

    /** 348268 {task_type}: {task_type_status_list}, the names of the type's nodes before the done one. */
    private void taskTypeNodeNames(Backend.Call call) {
        JsonObject type = typeOf(call.num("task_type"), call);
        if (type == null) {
            call.fail(-1, "no such task type");
            return;
        }
        JsonArray names = new JsonArray();
        for (JsonElement e : type.getAsJsonArray("nodes")) {
            if (num(e.getAsJsonObject(), "finished") == 0) {
                names.add(str(e.getAsJsonObject(), "status_desc"));
            }
        }
        call.reply.add("task_type_status_list", names);
    }

    private JsonObject typeRow(JsonObject type, Backend.Call call) {
        JsonObject row = new JsonObject();
        row.addProperty("task_type", num(type, "task_type"));
        row.addProperty("task_type_title", str(type, "task_type_name"));
        row.addProperty("need_client", num(type, "need_client"));
        row.addProperty("is_delete", num(type, "deleted"));
        row.addProperty("type", num(type, "company") == 0 ? 0 : 1);
        row.addProperty("num", items(call, num(type, "task_type"), num(type, "pigeonhole")).size());
        return row;
    }

    /**
     * 348252 {type 3, entry_type, ..}: {task_type_list}, the company's types not archived, then
     * the archived entry (task_type -1) when some are.
     */
    private void taskTypeGrid(Backend.Call call) {
        JsonArray list = new JsonArray();
        int archived = 0;
        for (JsonObject type : taskTypes.values()) {
            if (typeOf(num(type, "task_type"), call) != null) {
                if (num(type, "pigeonhole") == 1) {
                    archived++;
                } else {
                    list.add(typeRow(type, call));
                }
            }
        }
        if (archived > 0) {
            JsonObject row = new JsonObject();
            row.addProperty("task_type", -1);
            row.addProperty("task_type_title", "Archived");
            row.addProperty("num", archived);
            list.add(row);
        }
        call.reply.add("task_type_list", list);
    }

    /** 348312 {entry_type, ..}: {task_type_list} of the company's archived types. */
    private void archivedTaskTypes(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject type : taskTypes.values()) {
            if (typeOf(num(type, "task_type"), call) != null && num(type, "pigeonhole") == 1) {
                list.add(typeRow(type, call));
            }
        }
        call.reply.add("task_type_list", list);
    }

    /**
     * 66146 {type, task_type}: type 0 deletes a company's own type (no new tasks of it), type 1
     * archives a deleted one with its tasks. ret -1 a built-in type, -2 not deleted yet, -3 archived.
     */
    private void deleteTaskType(Backend.Call call) {
        JsonObject type = typeOf(call.num("task_type"), call);
        if (type == null || num(type, "company") == 0) {
            call.fail(-1, "a built-in task type can be neither deleted nor archived");
        } else if (num(type, "pigeonhole") == 1) {
            call.fail(-3, "the task type is archived");
        } else if (call.num("type") == 0) {
            type.addProperty("deleted", 1);
        } else if (num(type, "deleted") == 0) {
            call.fail(-2, "the task type is not deleted");
        } else {
            type.addProperty("pigeonhole", 1);
            for (JsonObject task : tasks.values()) {
                if (num(task, "task_type") == num(type, "task_type")) {
                    task.addProperty("pigeonhole", 1);
                }
            }
        }
    }

    // ---- work tasks ----

    /** 66124: a new task at the chosen node, its first thread node; {task_business_id}. */
    private void createTask(Backend.Call call) {
        JsonObject type = typeOf(call.num("task_type"), call);
        JsonObject node = type == null || num(type, "deleted") == 1 ? null : nodeOf(type, call.num("task_type_status"));
        if (node == null || call.str("task_desc").trim().isEmpty()) {
            call.fail(2, "no task type, progress or description");
            return;
        }
        JsonObject client = call.obj("client");
        JsonObject task = new JsonObject();
        int id = nextTask++;
        task.addProperty("id", id);
        task.addProperty("company", company(call.user));
        task.addProperty("creator", call.user.uid);
        task.addProperty("task_type", call.num("task_type"));
        task.addProperty("task_type_status", call.num("task_type_status"));
        task.addProperty("task_desc", call.str("task_desc").trim());
        task.addProperty("forecast_money", call.body.has("forecast_money") ? call.body.get("forecast_money").getAsLong() : 0);
        task.add("pic", array(call, "pic"));
        task.addProperty("factory_id", num(client, "factory_id"));
        task.addProperty("factory_is_temp", num(client, "factory_is_temp"));
        task.addProperty("task_time", call.str("task_time"));
        task.add("uids", array(call, "uid_list"));
        task.addProperty("pigeonhole", 0);
        task.addProperty("create_time", now());
        task.add("nodes", new JsonArray());
        tasks.put(id, task);
        addThreadNode(task, call.user, node, "");
        call.reply.addProperty("task_business_id", id);
    }

    private void addThreadNode(JsonObject task, Accounts.User user, JsonObject typeNode, String reason) {
        JsonArray nodes = task.getAsJsonArray("nodes");
        JsonObject node = new JsonObject();
        node.addProperty("seq", nodes.size() + 1);
        node.addProperty("uid", user.uid);
        node.addProperty("name", name(user));
        node.addProperty("time", now());
        node.addProperty("node_status", str(typeNode, "status_desc"));
        node.addProperty("task_type_status", num(typeNode, "task_type_status"));
        node.addProperty("is_finished", num(typeNode, "finished"));
        node.addProperty("reason", reason);
        JsonArray personnel = new JsonArray();
        for (JsonElement uid : task.getAsJsonArray("uids")) {
            Accounts.User person = accounts.byUid.get(uid.getAsInt());
            if (person != null) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", person.uid);
                row.addProperty("name", name(person));
                personnel.add(row);
            }
        }
        node.add("personnel_info", personnel);
        node.add("comment_info", new JsonArray());
        nodes.add(node);
        task.addProperty("task_type_status", num(typeNode, "task_type_status"));
        task.addProperty("status_update_time", now());
    }

    private JsonObject taskOf(Backend.Call call) {
        JsonObject task = tasks.get(call.num("task_business_id"));
        if (task == null || num(task, "company") != company(call.user)) {
            call.fail(-1, "no such task");
            return null;
        }
        return task;
    }

    /**
     * 348240 {task_business_id, seq}: basic_info and a page of node_info, newest first. seq 0 is
     * the newest page; else the nodes from seq+1 down (the first one the app already holds).
     */
    private void taskThread(Backend.Call call) {
        JsonObject task = taskOf(call);
        if (task == null) {
            return;
        }
        JsonObject type = taskTypes.get(num(task, "task_type"));
        JsonObject basic = new JsonObject();
        basic.addProperty("task_business_id", num(task, "id"));
        basic.addProperty("task_type_id", num(task, "task_type"));
        basic.addProperty("task_type_name", str(type, "task_type_name"));
        basic.addProperty("task_type_status", num(task, "task_type_status"));
        JsonObject node = nodeOf(type, num(task, "task_type_status"));
        basic.addProperty("current_status", node == null ? "" : str(node, "status_desc"));
        basic.addProperty("customer", customerName(num(task, "factory_id"), num(task, "factory_is_temp")));
        basic.addProperty("fill_forecast_money", num(type, "fill_forecast_money"));
        basic.addProperty("forecast_money", task.get("forecast_money").getAsLong());
        basic.addProperty("is_external", num(type, "is_external"));
        basic.addProperty("pigeonhole", num(task, "pigeonhole"));
        basic.addProperty("predict_time", str(task, "task_time"));
        basic.addProperty("task_desc", str(task, "task_desc"));
        basic.add("pic", urls(task.get("pic")));
        call.reply.add("basic_info", basic);
        JsonArray nodes = task.getAsJsonArray("nodes");
        int top = call.num("seq") <= 0 ? nodes.size() : Math.min(nodes.size(), call.num("seq") + 1);
        JsonArray page = new JsonArray();
        for (int seq = top; seq >= 1 && page.size() < PAGE; seq--) {
            JsonObject n = nodes.get(seq - 1).getAsJsonObject().deepCopy();
            n.addProperty("is_last", seq == nodes.size() ? 1 : 0);
            page.add(n);
        }
        call.reply.add("node_info", page);
    }

    /** 66128 {task_business_id, type, text, pic}: a remark or pictures on the task's current node. */
    private void taskFeedback(Backend.Call call) {
        JsonObject task = taskOf(call);
        if (task == null) {
            return;
        }
        if (call.str("text").trim().isEmpty() && array(call, "pic").size() == 0) {
            call.fail(2, "nothing to send");
            return;
        }
        JsonArray nodes = task.getAsJsonArray("nodes");
        JsonObject comment = new JsonObject();
        comment.addProperty("name", name(call.user));
        comment.addProperty("time", now());
        comment.addProperty("type", call.num("type"));
        comment.addProperty("text", call.str("text"));
        comment.add("pic", urls(array(call, "pic")));
        nodes.get(nodes.size() - 1).getAsJsonObject().getAsJsonArray("comment_info").add(comment);
    }

    /**
     * 66130 {task_business_id, task_type_status (where the task is), now_task_type_status (where
     * it goes), remark}: the task moves to another node, the remark kept with it.
     */
    private void taskProgress(Backend.Call call) {
        JsonObject task = taskOf(call);
        if (task == null) {
            return;
        }
        JsonObject node = nodeOf(taskTypes.get(num(task, "task_type")), call.num("now_task_type_status"));
        if (node == null || call.str("remark").trim().isEmpty()) {
            call.fail(2, "no such progress, or no remark");
        } else if (call.num("task_type_status") != num(task, "task_type_status")) {
            call.fail(-2, "the task has moved on");
        } else {
            addThreadNode(task, call.user, node, call.str("remark"));
        }
    }

    /** The people a task may take on one side: the caller's company (is_my_company 1) or its customer's company. */
    private List<Accounts.User> taskSide(JsonObject task, Backend.Call call) {
        if (call.num("is_my_company") == 1) {
            return accounts.members(company(call.user));
        }
        return num(task, "factory_is_temp") == 1 ? new ArrayList<>() : accounts.members(num(task, "factory_id"));
    }

    /** 348248 {task_business_id, is_my_company}: {uid_list} the people of that side, choosed 1 for those on the task. */
    private void taskPeople(Backend.Call call) {
        JsonObject task = taskOf(call);
        if (task == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (Accounts.User user : taskSide(task, call)) {
            JsonObject info = accounts.infoOf(user);
            info.addProperty("choosed", contains(task.getAsJsonArray("uids"), user.uid) ? 1 : 0);
            list.add(info);
        }
        call.reply.add("uid_list", list);
    }

    /** 66134 {task_business_id, task_type_status, is_my_company, uid_list}: that side's people on the task. ret -1 one is not of that side. */
    private void setTaskPeople(Backend.Call call) {
        JsonObject task = taskOf(call);
        if (task == null) {
            return;
        }
        List<Integer> side = new ArrayList<>();
        for (Accounts.User user : taskSide(task, call)) {
            side.add(user.uid);
        }
        JsonArray uids = new JsonArray();
        for (JsonElement uid : array(call, "uid_list")) {
            if (!side.contains(uid.getAsInt())) {
                call.fail(-1, "not one of the people of that side");
                return;
            }
            uids.add(uid);
        }
        for (JsonElement uid : task.getAsJsonArray("uids")) {
            if (!side.contains(uid.getAsInt())) {
                uids.add(uid);
            }
        }
        task.add("uids", uids);
    }

    /** 66136 {task_business_id, type}: 0 deletes the task, 1 archives it. ret -2 its type is archived. */
    private void taskState(Backend.Call call) {
        JsonObject task = taskOf(call);
        if (task == null) {
            return;
        }
        if (num(taskTypes.get(num(task, "task_type")), "pigeonhole") == 1) {
            call.fail(-2, "the task type is archived");
        } else if (call.num("type") == 0) {
            tasks.remove(num(task, "id"));
        } else {
            task.addProperty("pigeonhole", 1);
        }
    }

    /** 348246 {task_business_id}: {basic_info} for editing, with the photos' keys (pic_key) beside their addresses. */
    private void taskForEdit(Backend.Call call) {
        taskThread(call);
        JsonObject task = tasks.get(call.num("task_business_id"));
        if (task != null && call.reply.has("basic_info")) {
            JsonObject basic = call.reply.getAsJsonObject("basic_info");
            basic.add("pic_key", task.get("pic").deepCopy());
            basic.addProperty("need_client", num(taskTypes.get(num(task, "task_type")), "need_client"));
            call.reply.remove("node_info");
        }
    }

    /** 66126 {task_business_id, desc, pic, time, forecast_money}: the task's description, photos, time and amount. */
    private void editTask(Backend.Call call) {
        JsonObject task = taskOf(call);
        if (task == null) {
            return;
        }
        if (call.str("desc").trim().isEmpty()) {
            call.fail(2, "no description");
            return;
        }
        task.addProperty("task_desc", call.str("desc").trim());
        task.add("pic", array(call, "pic"));
        task.addProperty("task_time", call.str("time"));
        task.addProperty("forecast_money", call.body.has("forecast_money") ? call.body.get("forecast_money").getAsLong() : 0);
    }

    // ---- the workbench ----

    private boolean involves(JsonObject item, Accounts.User user, String people) {
        return num(item, "creator") == user.uid || contains(peopleOf(item, people), user.uid);
    }

    private static JsonArray peopleOf(JsonObject item, String people) {
        if ("engineers".equals(people)) {
            JsonArray uids = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("engineers")) {
                uids.add(num(e.getAsJsonObject(), "uid"));
            }
            return uids;
        }
        return item.getAsJsonArray(people);
    }

    /**
     * The user's open items, newest first: tab 0 (pending) what waits on him (orders and tasks
     * that name him, then his company's undone first steps, and his own request to join or register a
     * company while he is in none: type 8, which opens its progress), tab 1 (underway) what he sent out
     * to others (then his recommendations waiting for the customer); less the entries he hid.
     */
    private List<JsonObject> workbench(Accounts.User user, int tab) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            int status = num(order, "status");
            if (status >= 7 || !involves(order, user, "engineers")) {
                continue;
            }
            boolean mine = contains(peopleOf(order, "engineers"), user.uid);
            for (JsonElement e : order.getAsJsonArray("engineers")) {
                if (num(e.getAsJsonObject(), "uid") == user.uid) {
                    // an engineer's row carries his own status (7: done, his report waits)
                    status = num(e.getAsJsonObject(), "status");
                }
            }
            if ((tab == 0) == mine) {
                JsonObject row = new JsonObject();
                row.addProperty("type", mine ? 2 : 1);
                row.addProperty("svr_business_id", num(order, "id"));
                row.addProperty("svr_name", str(order, "svr_name"));
                row.addProperty("svr_target", customerName(num(order, "factory_id"), num(order, "factory_is_temp")));
                row.addProperty("svr_desc", str(order, "svr_desc"));
                row.addProperty("btn_desc", ORDER_STATUS[num(order, "status")]);
                row.addProperty("status", status);
                row.addProperty("create_time", str(order, "create_time"));
                rows.add(0, row);
            }
        }
        for (JsonObject task : tasks.values()) {
            JsonObject type = taskTypes.get(num(task, "task_type"));
            JsonObject node = nodeOf(type, num(task, "task_type_status"));
            if (num(node, "finished") == 1 || num(task, "pigeonhole") == 1 || !involves(task, user, "uids")) {
                continue;
            }
            if ((tab == 0) == contains(task.getAsJsonArray("uids"), user.uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("type", 3);
                row.addProperty("task_business_id", num(task, "id"));
                row.addProperty("task_type_name", str(type, "task_type_name"));
                row.addProperty("task_target", customerName(num(task, "factory_id"), num(task, "factory_is_temp")));
                row.addProperty("task_desc", str(task, "task_desc"));
                row.addProperty("btn_desc", str(node, "status_desc"));
                row.addProperty("create_time", str(task, "create_time"));
                rows.add(0, row);
            }
        }
        Approval.Application application = approval.applications.get(user.uid);
        if (tab == 0 && application != null && company(user) == 0) {
            JsonObject row = new JsonObject();
            row.addProperty("type", 8);
            row.addProperty("is_jump", 1);
            row.addProperty("cid", application.cid);
            row.addProperty("title", str(accounts.companies.get(application.cid), "name"));
            row.addProperty("introduce", application.newCompany ? "Registering the company" : "Asking to join the company");
            row.addProperty("btn_desc", application.status == 0 ? "Waiting" : "Refused");
            rows.add(0, row);
        }
        int company = company(user);
        if (tab == 1) {
            for (JsonObject recommend : backend.mall.recommends) {
                if (str(recommend, "uid").equals(String.valueOf(user.uid)) && num(recommend, "status") == 1) {
                    JsonObject row = entry(5, num(recommend, "recommend_id"), null, null, "Waiting for the customer");
                    row.addProperty("part_recommend_id", num(recommend, "recommend_id"));
                    row.addProperty("create_time", str(recommend, "time"));
                    row.add("part_list", recommend.get("part_list"));
                    row.addProperty("num_hint", recommend.getAsJsonArray("part_list").size() + " part(s) for "
                            + str(recommend, "company_name"));
                    rows.add(row);
                }
            }
        } else if (company != 0) {
            if (accounts.members(company).size() == 1) {
                rows.add(entry(9, company, "Add your colleagues", "Nobody but you is in the company yet", "Invite"));
            }
            if (num(user.info, "is_admin") == 1 && !accounts.companies.get(company).has("introduce")) {
                rows.add(entry(11, company, "Set up your company home", "Its introduction is empty", "Edit"));
            }
            if (customers(user).isEmpty()) {
                rows.add(entry(12, company, "Add your customers", "The company serves no customer yet", "Add"));
            }
        }
        Set<String> hid = hidden.getOrDefault(user.uid, new HashSet<>());
        rows.removeIf(row -> hid.contains(num(row, "type") + ":" + num(row, "workbench_id")));
        return rows;
    }

    private static JsonObject entry(int type, int workbenchId, String title, String introduce, String button) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("workbench_id", workbenchId);
        row.addProperty("title", title);
        row.addProperty("introduce", introduce);
        row.addProperty("btn_desc", button);
        return row;
    }

    /** 66192 {type, workbench_id}: hides that entry of the user's workbench for him. ret -1 not one of his. */
    private void hideEntry(Backend.Call call) {
        String key = call.num("type") + ":" + call.num("workbench_id");
        for (int tab = 0; tab < 2; tab++) {
            for (JsonObject row : workbench(call.user, tab)) {
                if (row.has("workbench_id") && key.equals(num(row, "type") + ":" + num(row, "workbench_id"))) {
                    hidden.computeIfAbsent(call.user.uid, k -> new HashSet<>()).add(key);
                    return;
                }
            }
        }
        call.fail(-1, "no such entry");
    }

    /** 348220 {task_status, page}: {workbench_list, page}, PAGE rows a page. */
    private void workbenchPage(Backend.Call call) {
        List<JsonObject> rows = workbench(call.user, call.num("task_status"));
        int page = Math.max(0, call.num("page"));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE; i < rows.size() && i < (page + 1) * PAGE; i++) {
            list.add(rows.get(i));
        }
        call.reply.add("workbench_list", list);
        call.reply.addProperty("page", page);
    }

    /** 348222: {pending_count, underway_count}. */
    private void workbenchCounts(Backend.Call call) {
        call.reply.addProperty("pending_count", workbench(call.user, 0).size());
        call.reply.addProperty("underway_count", workbench(call.user, 1).size());
    }

    /** The orders (task_type 0) or the tasks of a type in the company, of one customer for entry_type 2. */
    private List<JsonObject> items(Backend.Call call, int taskType, int pigeonhole) {
        List<JsonObject> items = new ArrayList<>();
        boolean ofCustomer = call.num("entry_type") == 2;
        for (JsonObject item : taskType == 0 ? orders.values() : tasks.values()) {
            boolean ours = taskType == 0 ? num(item, "servicer_id") == company(call.user)
                    : num(item, "company") == company(call.user) && num(item, "task_type") == taskType
                    && num(item, "pigeonhole") == pigeonhole;
            if (ours && (!ofCustomer || (num(item, "factory_id") == call.num("factory_id")
                    && num(item, "factory_is_temp") == call.num("factory_is_temp")))) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 348250 {type, task_type, entry_type[, factory_id, factory_is_temp]}: the board, one entry a
     * status with its count (type 1: the orders; else the nodes of task type task_type).
     */
    private void statusBoard(Backend.Call call) {
        int taskType = call.num("task_type");
        JsonArray proceed = new JsonArray();
        JsonArray finished = new JsonArray();
        List<JsonObject> items = items(call, taskType, call.num("type") == -1 ? 1 : 0);
        if (taskType == 0) {
            for (int status = 1; status < ORDER_STATUS.length; status++) {
                int count = 0;
                for (JsonObject order : items) {
                    count += num(order, "status") == status ? 1 : 0;
                }
                JsonObject row = new JsonObject();
                row.addProperty("task_type_status", status);
                row.addProperty("status_desc", ORDER_STATUS[status]);
                row.addProperty("num", count);
                (status >= 7 ? finished : proceed).add(row);
            }
        } else {
            JsonObject type = typeOf(taskType, call);
            if (type == null) {
                call.fail(-1, "no such task type");
                return;
            }
            for (JsonElement e : type.getAsJsonArray("nodes")) {
                JsonObject node = e.getAsJsonObject();
                int count = 0;
                for (JsonObject task : items) {
                    count += num(task, "task_type_status") == num(node, "task_type_status") ? 1 : 0;
                }
                JsonObject row = new JsonObject();
                row.addProperty("task_type_status", num(node, "task_type_status"));
                row.addProperty("status_desc", str(node, "status_desc"));
                row.addProperty("num", count);
                (num(node, "finished") == 1 ? finished : proceed).add(row);
            }
            call.reply.addProperty("task_type_name", str(type, "task_type_name"));
            call.reply.addProperty("need_client", num(type, "need_client"));
            call.reply.addProperty("is_external", num(type, "is_external"));
            // A type deleted in the type management may be archived, and no longer takes new tasks.
            call.reply.addProperty("is_delete", num(type, "deleted"));
        }
        call.reply.add("proceed_status_list", proceed);
        call.reply.add("finished_status_list", finished);
    }

    /**
     * 348254 {pigeonhole, task_type, task_type_status, entry_type, .., seq}: {task_list} of the
     * orders or tasks at that status, newest first, PAGE a page after the item with that seq.
     */
    private void statusTasks(Backend.Call call) {
        int taskType = call.num("task_type");
        List<JsonObject> items = items(call, taskType, call.num("pigeonhole"));
        JsonArray list = new JsonArray();
        for (int i = items.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            JsonObject item = items.get(i);
            int id = num(item, "id");
            if (num(item, taskType == 0 ? "status" : "task_type_status") != call.num("task_type_status")
                    || (call.num("seq") > 0 && id >= call.num("seq"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("task_id", id);
            row.addProperty("seq", id);
            row.addProperty("task_type", taskType == 0 ? str(item, "svr_name") : str(taskTypes.get(taskType), "task_type_name"));
            row.addProperty("task_desc", str(item, taskType == 0 ? "svr_desc" : "task_desc"));
            row.addProperty("factory_is_temp", num(item, "factory_is_temp"));
            row.addProperty("task_Customer", customerName(num(item, "factory_id"), num(item, "factory_is_temp")));
            row.addProperty("status_update_time", str(item, taskType == 0 ? "create_time" : "status_update_time"));
            list.add(row);
        }
        call.reply.add("task_list", list);
    }
}
