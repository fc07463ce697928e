package backend;

/*
 * Part of the backend stand-in (see Backend): the money and parts side. A company's cash account
 * and its flows, coupons given to customer companies, an engineer's income and complaints, paper
 * credits issued to customers, the parts catalogue, the purchase note (cart), part
 * recommendations made from a chat's purchase note, the company's departments (its members in
 * none under department 0) and the service assistant.
 * At start it seeds, by code: two customer companies (each with its manager) served by the
 * seeded company, an opening cash top-up of that company, the admin's first income entry, the
 * parts catalogue (categories, brands, parts), two departments, and the service desk's topics.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Mall {

    /** Rows a page of the seq-paged lists. */
    private static final int PAGE = 10;
    /** What a coupon's validity may be: days and the label shown. */
    private static final int[] VALIDITY_DAYS = {30, 90, 180, 365};

    private final Accounts accounts;
    /** Company id -> cash balance (yuan) and flows (newest last). */
    private final Map<Integer, double[]> cash = new HashMap<>();
    private final Map<Integer, List<JsonObject>> cashFlows = new HashMap<>();
    /** Customer company id -> the servicer company id. */
    private final Map<Integer, Integer> servedBy = new HashMap<>();
    /** Uid -> income balance and flows. */
    private final Map<Integer, double[]> income = new HashMap<>();
    private final Map<Integer, List<JsonObject>> incomeFlows = new HashMap<>();
    final List<JsonObject> complaints = new ArrayList<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> brands = new ArrayList<>();
    private final List<JsonObject> parts = new ArrayList<>();
    /** Uid -> the cart's rows. */
    private final Map<Integer, List<JsonObject>> carts = new HashMap<>();
    final List<JsonObject> recommends = new ArrayList<>();
    private final List<JsonObject> departments = new ArrayList<>();
    private final JsonArray topics = new JsonArray();
    private final Map<Integer, Integer> assistantGroups = new HashMap<>();
    private String servicePhone;
    private int nextSeq = 1;

    Mall(Backend backend) {
        accounts = backend.accounts;
        backend.on(327762, true, this::balance);
        backend.on(327752, true, this::cashFlows);
        backend.on(327754, true, this::cashFlow);
        backend.on(327767, true, this::searchCompanies);
        backend.on(327784, true, this::servedCompanies);
        backend.on(327792, true, this::topManager);
        backend.on(327810, true, this::validities);
        backend.on(65690, true, this::handsel);
        backend.on(327824, true, this::incomeBalance);
        backend.on(327814, true, this::incomeFlows);
        backend.on(327816, true, this::incomeFlow);
        backend.on(65712, true, this::complain);
        backend.on(348272, true, this::tickets);
        backend.on(348276, true, this::ticket);
        backend.on(66154, true, this::urgeTicket);
        backend.on(66150, true, this::issueTicket);
        backend.on(348282, true, this::canIssue);
        backend.on(327848, true, this::categories);
        backend.on(327830, true, this::brands);
        backend.on(327850, true, this::searchParts);
        backend.on(327852, true, this::part);
        backend.on(65742, true, this::addToCart);
        backend.on(348270, true, this::cart);
        backend.on(65746, true, this::updateCart);
        backend.on(65744, true, this::deleteFromCart);
        backend.on(65668, true, this::recommend);
        backend.on(348192, true, this::myRecommends);
        backend.on(327840, true, this::recommendDetail);
        backend.on(66088, true, this::changeRecommend);
        backend.on(348318, true, this::recommendStatistics);
        backend.on(348320, true, this::recommendList);
        backend.on(348258, true, this::department);
        backend.on(327832, true, this::serviceDesk);
        backend.on(65766, true, this::assistant);
        seed();
    }

    private void seed() {
        int own = 1;
        customer(101, "Bright Copy Shop", "13800000011", "Bright Manager", own);
        customer(102, "Harbor Office Park", "13800000012", "Harbor Manager", own);
        JsonObject topUp = flow(0, "Top-up", 10000);
        topUp.addProperty("ptypedesc", "Bank transfer");
        addCashFlow(own, topUp);

        Accounts.User admin = accounts.byPhone.get(Backend.ADMIN_PHONE);
        JsonObject fee = flow(0, "Service fee", 300);
        fee.addProperty("taskid", "T" + admin.uid + "-1");
        fee.addProperty("trbname", "Paper jam");
        fee.addProperty("disname", "Stand-in Admin");
        addIncomeFlow(admin.uid, fee);
        admin.info.addProperty("department_id", 1);

        String[][] cats = {{"1", "0", "Toner"}, {"2", "0", "Drums"}, {"3", "0", "Fusers"}, {"11", "1", "Black toner"}, {"12", "1", "Color toner"}};
        for (String[] c : cats) {
            JsonObject category = new JsonObject();
            category.addProperty("curid", Integer.parseInt(c[0]));
            category.addProperty("parentid", Integer.parseInt(c[1]));
            category.addProperty("curname", c[2]);
            categories.add(category);
        }
        String[] brandNames = {"Ricoh", "Canon", "Kyocera"};
        for (int i = 0; i < brandNames.length; i++) {
            JsonObject brand = new JsonObject();
            brand.addProperty("brand_code", i + 1);
            brand.addProperty("brand_desc", brandNames[i]);
            brands.add(brand);
        }
        // part: category, sub-category, brand, name, price, stock
        Object[][] catalogue = {
                {1, 11, 1, "Ricoh MP 2014 black toner", 189.0, 40}, {1, 12, 1, "Ricoh MP C3503 cyan toner", 420.0, 12},
                {1, 11, 2, "Canon NPG-59 black toner", 165.0, 30}, {1, 12, 2, "Canon NPG-67 magenta toner", 398.0, 8},
                {1, 11, 3, "Kyocera TK-4108 black toner", 158.0, 25}, {2, 0, 1, "Ricoh MP 2554 drum unit", 680.0, 6},
                {2, 0, 2, "Canon iR 2520 drum unit", 590.0, 0}, {2, 0, 3, "Kyocera DK-4105 drum unit", 720.0, 4},
                {3, 0, 1, "Ricoh MP 4054 fuser unit", 1350.0, 3}, {3, 0, 2, "Canon iR 4025 fuser film", 260.0, 15},
                {3, 0, 3, "Kyocera FK-4105 fuser kit", 1180.0, 2}, {1, 11, 1, "Ricoh SP C250 black toner", 210.0, 20}};
        for (int i = 0; i < catalogue.length; i++) {
            Object[] p = catalogue[i];
            JsonObject part = new JsonObject();
            part.addProperty("id", i + 1);
            part.addProperty("part_id", i + 1);
            part.addProperty("part_model", "P-" + (1001 + i));
            part.addProperty("model", "P-" + (1001 + i));
            part.addProperty("part_name", (String) p[3]);
            part.addProperty("price", (Double) p[4]);
            part.addProperty("num", (Integer) p[5]);
            part.addProperty("seller", "Stand-in Parts Depot");
            part.addProperty("dev", ((String) p[3]).split(" ")[0]);
            part.addProperty("fstid", (Integer) p[0]);
            part.addProperty("sndid", (Integer) p[1]);
            part.addProperty("brand_code", (Integer) p[2]);
            part.addProperty("sale_status", 0);
            part.add("pic", new JsonArray());
            parts.add(part);
        }

        String[][] deps = {{"1", "Service Department"}, {"2", "Sales Department"}};
        for (String[] d : deps) {
            JsonObject department = new JsonObject();
            department.addProperty("department_id", Integer.parseInt(d[0]));
            department.addProperty("company_id", own);
            department.addProperty("parent_id", 0);
            department.addProperty("name", d[1]);
            departments.add(department);
        }

        servicePhone = "4000000001";
        String[] titles = {"How to report a fault", "How to join a company", "Paper credit rules"};
        for (int i = 0; i < titles.length; i++) {
            JsonObject topic = new JsonObject();
            topic.addProperty("title", titles[i]);
            topic.addProperty("url", "http://127.0.0.1/help/" + (i + 1));
            topics.add(topic);
        }
    }

    /** A customer company served by servicer, with its manager (a user who may log in with the phone as password). */
    private void customer(int id, String name, String phone, String manager, int servicer) {
        JsonObject company = new JsonObject();
        company.addProperty("id", id);
        company.addProperty("name", name);
        company.addProperty("alias", name);
        accounts.companies.put(id, company);
        Accounts.User user = accounts.add(phone, Accounts.md5(phone));
        user.info.addProperty("name", manager);
        user.info.addProperty("companyid", id);
        user.info.addProperty("auth", 0);
        user.info.addProperty("authed", 1);
        user.info.addProperty("levelname", "Manager");
        company.addProperty("admin", user.uid);
        servedBy.put(id, servicer);
    }

    // ---- helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private static int companyOf(Accounts.User user) {
        return user.info.has("companyid") ? user.info.get("companyid").getAsInt() : 0;
    }

    private static boolean qual(Accounts.User user, String name) {
        return user.info.has(name) && user.info.get(name).getAsInt() == 1;
    }

    private String companyName(int id) {
        JsonObject company = accounts.companies.get(id);
        return company == null ? "" : company.get("name").getAsString();
    }

    private JsonObject flow(int type, String typedesc, double amount) {
        JsonObject flow = new JsonObject();
        flow.addProperty("seq", nextSeq++);
        flow.addProperty("type", type);
        flow.addProperty("typedesc", typedesc);
        flow.addProperty("ts", now());
        flow.addProperty("cash", amount);
        flow.addProperty("tid", String.format(Locale.US, "%s%04d", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), nextSeq - 1));
        return flow;
    }

    /** Applies a flow (type 0 in, 1 out) to the company's balance, keeping the balance after it. */
    private void addCashFlow(int company, JsonObject flow) {
        double[] balance = cash.computeIfAbsent(company, k -> new double[1]);
        double amount = flow.get("cash").getAsDouble();
        balance[0] += flow.get("type").getAsInt() == 0 ? amount : -amount;
        flow.addProperty("rcash", balance[0]);
        cashFlows.computeIfAbsent(company, k -> new ArrayList<>()).add(flow);
    }

    private void addIncomeFlow(int uid, JsonObject flow) {
        double[] balance = income.computeIfAbsent(uid, k -> new double[1]);
        double amount = flow.get("cash").getAsDouble();
        balance[0] += flow.get("type").getAsInt() == 0 ? amount : -amount;
        incomeFlows.computeIfAbsent(uid, k -> new ArrayList<>()).add(flow);
    }

    /** Newest first, the rows whose seq is below the cursor (any for a cursor <= 0), one page. */
    private static JsonArray page(List<JsonObject> rows, int cursor) {
        JsonArray page = new JsonArray();
        for (int i = rows.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            if (cursor <= 0 || rows.get(i).get("seq").getAsInt() < cursor) {
                page.add(rows.get(i));
            }
        }
        return page;
    }

    private static JsonObject bySeq(List<JsonObject> rows, int seq) {
        if (rows != null) {
            for (JsonObject row : rows) {
                if (row.get("seq").getAsInt() == seq) {
                    return row;
                }
            }
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> rows, String key, JsonElement value) {
        for (JsonObject row : rows) {
            if (value != null && row.has(key) && row.get(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    // ---- company account ----

    /** 327762 {companyid}: {balance} of the user's own company. ret -1 another company. */
    private void balance(Backend.Call call) {
        int company = companyOf(call.user);
        if (company == 0 || call.num("companyid") != company) {
            call.fail(-1, "not your company");
            return;
        }
        double[] balance = cash.get(company);
        call.reply.addProperty("balance", balance == null ? 0 : balance[0]);
    }

    /** 327752 {seq}: {list} of the company's cash flows, newest first, below seq (-1 the first page). */
    private void cashFlows(Backend.Call call) {
        call.reply.add("list", page(cashFlows.getOrDefault(companyOf(call.user), new ArrayList<>()), call.num("seq")));
    }

    /** 327754 {seq}: {detail, pic}. ret -1 no such flow of the company. */
    private void cashFlow(Backend.Call call) {
        JsonObject flow = bySeq(cashFlows.get(companyOf(call.user)), call.num("seq"));
        if (flow == null) {
            call.fail(-1, "no such flow");
            return;
        }
        call.reply.add("detail", flow);
        call.reply.add("pic", flow.has("pic") ? flow.get("pic") : new JsonArray());
    }

    /** 327767 {name}: {list} of the other companies whose name holds the text ({id, name}). */
    private void searchCompanies(Backend.Call call) {
        String name = call.str("name").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject company : accounts.companies.values()) {
            int id = company.get("id").getAsInt();
            if (!name.isEmpty() && id != companyOf(call.user)
                    && company.get("name").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.add("name", company.get("name"));
                list.add(row);
            }
        }
        call.reply.add("list", list);
    }

    /** 327784: {list} of the companies that the user's company serves. */
    private void servedCompanies(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (int customer : customersOf(companyOf(call.user))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", customer);
            row.addProperty("name", companyName(customer));
            list.add(row);
        }
        call.reply.add("list", list);
    }

    /** The customer companies that servicer serves (Workbench lists them among its customers). */
    List<Integer> customersOf(int servicer) {
        List<Integer> list = new ArrayList<>();
        servedBy.forEach((customer, s) -> {
            if (s == servicer) {
                list.add(customer);
            }
        });
        return list;
    }

    /** 327792 {companyid}: {user_info} of the company's manager. ret -2 no company or no manager. */
    private void topManager(Backend.Call call) {
        JsonObject company = accounts.companies.get(call.num("companyid"));
        Accounts.User manager = company == null || !company.has("admin") ? null : accounts.byUid.get(company.get("admin").getAsInt());
        if (manager == null) {
            call.fail(-2, "the company does not exist or has no manager");
            return;
        }
        JsonObject info = manager.info.deepCopy();
        info.add("companyname", company.get("name"));
        call.reply.add("user_info", info);
    }

    /** 327810: {list} of the validities a coupon may have. */
    private void validities(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (int days : VALIDITY_DAYS) {
            JsonObject row = new JsonObject();
            row.addProperty("time_len", days);
            row.addProperty("time_desc", days + " days");
            list.add(row);
        }
        call.reply.add("list", list);
    }

    /**
     * 65690 {servicer_id, factory_id, time_len, cash, type, comment}: gives a coupon to a customer,
     * paid from the company's cash. ret -2 no present_qual, -3 no such servicer company, -4 the
     * balance is short, -5 no such customer company, -1 a bad amount or validity.
     */
    private void handsel(Backend.Call call) {
        int servicer = call.num("servicer_id");
        int customer = call.num("factory_id");
        double amount = Math.round(call.body.get("cash").getAsDouble() * 100) / 100.0;
        double[] balance = cash.get(servicer);
        if (!qual(call.user, "present_qual")) {
            call.fail(-2, "no permission to give coupons");
        } else if (servicer != companyOf(call.user) || !accounts.companies.containsKey(servicer)) {
            call.fail(-3, "the company does not exist");
        } else if (!accounts.companies.containsKey(customer) || customer == servicer) {
            call.fail(-5, "the customer company does not exist");
        } else if (amount <= 0 || call.num("time_len") <= 0) {
            call.fail(-1, "bad amount or validity");
        } else if (balance == null || balance[0] < amount) {
            call.fail(-4, "the balance is short");
        } else {
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, call.num("time_len"));
            JsonObject flow = flow(1, "Coupon given", amount);
            flow.addProperty("name", call.user.info.has("name") ? call.user.info.get("name").getAsString() : "");
            flow.addProperty("ptypedesc", new String[]{"Service coupon", "Mall coupon", "General coupon"}[Math.max(0, Math.min(2, call.num("type")))]);
            flow.addProperty("rcvname", companyName(customer));
            flow.addProperty("remark", call.str("comment"));
            flow.addProperty("starttime", day(new Date()));
            flow.addProperty("endtime", day(end.getTime()));
            flow.addProperty("factory_id", customer);
            addCashFlow(servicer, flow);
        }
    }

    // ---- income ----

    /** 327824: {my_balance} of the user's income. */
    private void incomeBalance(Backend.Call call) {
        double[] balance = income.get(call.user.uid);
        call.reply.addProperty("my_balance", balance == null ? 0 : balance[0]);
    }

    /** 327814 {seq}: {list} of the user's income flows, newest first, below seq. */
    private void incomeFlows(Backend.Call call) {
        call.reply.add("list", page(incomeFlows.getOrDefault(call.user.uid, new ArrayList<>()), call.num("seq")));
    }

    /** 327816 {seq}: {detail}. ret -1 no such flow of the user. */
    private void incomeFlow(Backend.Call call) {
        JsonObject flow = bySeq(incomeFlows.get(call.user.uid), call.num("seq"));
        if (flow == null) {
            call.fail(-1, "no such flow");
            return;
        }
        call.reply.add("detail", flow);
    }

    /** 65712 {seq, content}: a complaint about one of the user's income flows. ret -1 no such flow or no text. */
    private void complain(Backend.Call call) {
        if (bySeq(incomeFlows.get(call.user.uid), call.num("seq")) == null || call.str("content").trim().isEmpty()) {
            call.fail(-1, "no such flow");
            return;
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("uid", call.user.uid);
        complaint.addProperty("seq", call.num("seq"));
        complaint.addProperty("content", call.str("content"));
        complaints.add(complaint);
    }

    // ---- paper credit ----

    /** Status 1 while the repay date has not passed, 2 after; balance, what was drawn and is owed, stays 0 (no job draws on a ticket). */
    private static JsonObject withStatus(JsonObject ticket) {
        JsonObject row = ticket.deepCopy();
        row.addProperty("status", day(new Date()).compareTo(ticket.get("repay_date").getAsString()) <= 0 ? 1 : 2);
        return row;
    }

    private JsonObject inUse(int servicer, int customer) {
        for (JsonObject ticket : tickets) {
            if (ticket.get("servicer").getAsInt() == servicer && ticket.get("cid").getAsInt() == customer
                    && withStatus(ticket).get("status").getAsInt() == 1) {
                return ticket;
            }
        }
        return null;
    }

    /** 348272: {credit_list} of the tickets that the user's company issued. */
    private void tickets(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject ticket : tickets) {
            if (ticket.get("servicer").getAsInt() == companyOf(call.user)) {
                list.add(withStatus(ticket));
            }
        }
        call.reply.add("credit_list", list);
    }

    /** 348276 {ticket_id}: {credit_info}. ret -1 no such ticket of the company. */
    private void ticket(Backend.Call call) {
        JsonObject ticket = find(tickets, "ticket_id", call.body.get("ticket_id"));
        if (ticket == null || ticket.get("servicer").getAsInt() != companyOf(call.user)) {
            call.fail(-1, "no such ticket");
            return;
        }
        call.reply.add("credit_info", withStatus(ticket));
    }

    /** 66154 {ticket_id}: urges the customer to pay; counted on the ticket. ret -1 no such ticket in use. */
    private void urgeTicket(Backend.Call call) {
        JsonObject ticket = find(tickets, "ticket_id", call.body.get("ticket_id"));
        if (ticket == null || ticket.get("servicer").getAsInt() != companyOf(call.user) || withStatus(ticket).get("status").getAsInt() != 1) {
            call.fail(-1, "no such ticket in use");
            return;
        }
        ticket.addProperty("urged", (ticket.has("urged") ? ticket.get("urged").getAsInt() : 0) + 1);
    }

    /**
     * 66150 {begin_date, days, total, mark, cid}: a paper credit for a customer. ret -1 the customer
     * has one in use, -5 no such customer, -6 bad days, total or date.
     */
    private void issueTicket(Backend.Call call) {
        int servicer = companyOf(call.user);
        int customer = call.num("cid");
        long total = call.body.has("total") ? call.body.get("total").getAsLong() : 0;
        Date begin;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            begin = format.parse(call.str("begin_date"));
        } catch (Exception e) {
            begin = null;
        }
        if (!accounts.companies.containsKey(customer) || customer == servicer) {
            call.fail(-5, "the customer company does not exist");
        } else if (begin == null || call.num("days") <= 0 || total <= 0) {
            call.fail(-6, "bad days, total or date");
        } else if (inUse(servicer, customer) != null) {
            call.fail(-1, "the customer has a paper credit in use");
        } else {
            Calendar repay = Calendar.getInstance();
            repay.setTime(begin);
            repay.add(Calendar.DAY_OF_MONTH, call.num("days"));
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ticket_id", tickets.size() + 1);
            ticket.addProperty("servicer", servicer);
            ticket.addProperty("cid", customer);
            ticket.addProperty("cname", companyName(customer));
            ticket.addProperty("start_date", day(begin));
            ticket.addProperty("repay_date", day(repay.getTime()));
            ticket.addProperty("days", call.num("days"));
            ticket.addProperty("total", total);
            ticket.addProperty("balance", 0);
            ticket.addProperty("pay_amount", 0);
            ticket.addProperty("mark", call.str("mark"));
            tickets.add(ticket);
        }
    }

    /** 348282 {cid}: {can_send} 1 when the company exists and has no paper credit of the user's company in use. */
    private void canIssue(Backend.Call call) {
        int customer = call.num("cid");
        boolean can = accounts.companies.containsKey(customer) && customer != companyOf(call.user)
                && inUse(companyOf(call.user), customer) == null;
        call.reply.addProperty("can_send", can ? 1 : 0);
    }

    // ---- parts ----

    /** 327848 {curlvlid, parentid}: {curlvl} the categories under parentid (level 1: the top ones). */
    private void categories(Backend.Call call) {
        int parent = call.num("curlvlid") == 1 ? 0 : call.num("parentid");
        JsonArray list = new JsonArray();
        for (JsonObject category : categories) {
            if (category.get("parentid").getAsInt() == parent) {
                list.add(category);
            }
        }
        call.reply.add("curlvl", list);
    }

    /** 327830: {part_brand_list}. */
    private void brands(Backend.Call call) {
        JsonArray list = new JsonArray();
        brands.forEach(list::add);
        call.reply.add("part_brand_list", list);
    }

    /** 327850 {keyword, fstid, sndid, brand_code, page}: {part_list, page}, PAGE parts a page. */
    private void searchParts(Backend.Call call) {
        String keyword = call.str("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject part : parts) {
            if ((keyword.isEmpty() || part.get("part_name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                    || part.get("part_model").getAsString().toLowerCase(Locale.ROOT).contains(keyword))
                    && (call.num("fstid") == 0 || part.get("fstid").getAsInt() == call.num("fstid"))
                    && (call.num("sndid") == 0 || part.get("sndid").getAsInt() == call.num("sndid"))
                    && (call.num("brand_code") == 0 || part.get("brand_code").getAsInt() == call.num("brand_code"))) {
                hits.add(part);
            }
        }
        int page = Math.max(0, call.num("page"));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE; i < hits.size() && i < (page + 1) * PAGE; i++) {
            list.add(hits.get(i));
        }
        call.reply.add("part_list", list);
        call.reply.addProperty("page", page);
    }

    /** 327852 {part_id}: {part_info}. ret -1 no such part. */
    private void part(Backend.Call call) {
        JsonObject part = find(parts, "part_id", call.body.get("part_id"));
        if (part == null) {
            call.fail(-1, "no such part");
            return;
        }
        call.reply.add("part_info", part);
    }

    /** 65742 {type, part_model, num}: into the user's cart (added to a row of the same part). ret -1 no such part, -2 off sale or bad num. */
    private void addToCart(Backend.Call call) {
        JsonObject part = find(parts, "part_model", call.body.get("part_model"));
        if (part == null) {
            call.fail(-1, "no such part");
        } else if (part.get("sale_status").getAsInt() == 1 || call.num("num") <= 0) {
            call.fail(-2, "the part cannot be bought");
        } else {
            List<JsonObject> cart = carts.computeIfAbsent(call.user.uid, k -> new ArrayList<>());
            JsonObject row = find(cart, "part_model", part.get("part_model"));
            if (row == null) {
                row = part.deepCopy();
                row.addProperty("stock", part.get("num").getAsInt());
                row.addProperty("id", nextSeq++);
                row.addProperty("num", 0);
                cart.add(row);
            }
            row.addProperty("num", row.get("num").getAsInt() + call.num("num"));
        }
    }

    /** 348270: {part_list} the user's cart. */
    private void cart(Backend.Call call) {
        JsonArray list = new JsonArray();
        carts.getOrDefault(call.user.uid, new ArrayList<>()).forEach(list::add);
        call.reply.add("part_list", list);
    }

    /** 65746 {part_list:[{part_model, num}]}: new quantities of cart rows. */
    private void updateCart(Backend.Call call) {
        List<JsonObject> cart = carts.getOrDefault(call.user.uid, new ArrayList<>());
        for (JsonElement e : call.body.has("part_list") ? call.body.getAsJsonArray("part_list") : new JsonArray()) {
            JsonObject row = find(cart, "part_model", e.getAsJsonObject().get("part_model"));
            if (row != null && e.getAsJsonObject().get("num").getAsInt() > 0) {
                row.add("num", e.getAsJsonObject().get("num"));
            }
        }
    }

    /** 65744 {part_list:[id]}: drops those cart rows. */
    private void deleteFromCart(Backend.Call call) {
        List<JsonObject> cart = carts.getOrDefault(call.user.uid, new ArrayList<>());
        for (JsonElement id : call.body.has("part_list") ? call.body.getAsJsonArray("part_list") : new JsonArray()) {
            cart.remove(find(cart, "id", id));
        }
    }

    /** The catalogue's part with the quantity asked for, or null. */
    private JsonObject partLine(JsonObject line) {
        JsonObject part = find(parts, "part_model", line.get("part_model"));
        if (part == null || !line.has("num") || line.get("num").getAsInt() <= 0) {
            return null;
        }
        JsonObject row = part.deepCopy();
        row.addProperty("stock", part.get("num").getAsInt());
        row.add("num", line.get("num"));
        return row;
    }

    /**
     * 65668 {companyid, type, part_list, remark, genre, chat_type, to, gtype}: a parts recommendation
     * (a purchase note) from the user to a customer company, status 1 until the customer orders.
     * ret -2 no such company, -1 no parts or an unknown part.
     */
    private void recommend(Backend.Call call) {
        int customer = call.num("companyid");
        JsonArray lines = new JsonArray();
        for (JsonElement e : call.body.has("part_list") ? call.body.getAsJsonArray("part_list") : new JsonArray()) {
            JsonObject line = partLine(e.getAsJsonObject());
            if (line == null) {
                call.fail(-1, "unknown part");
                return;
            }
            lines.add(line);
        }
        if (!accounts.companies.containsKey(customer)) {
            call.fail(-2, "the company does not exist");
        } else if (lines.size() == 0) {
            call.fail(-1, "no parts");
        } else {
            JsonObject recommend = new JsonObject();
            int id = recommends.size() + 1;
            recommend.addProperty("recommend_id", id);
            recommend.addProperty("seq", id);
            recommend.addProperty("status", 1);
            recommend.addProperty("uid", String.valueOf(call.user.uid));
            recommend.add("name", call.user.info.get("name"));
            recommend.add("av", call.user.info.get("av"));
            recommend.addProperty("servicer", companyOf(call.user));
            recommend.addProperty("company_id", customer);
            recommend.addProperty("company_name", companyName(customer));
            recommend.addProperty("title", companyName(customer));
            recommend.addProperty("time", now());
            recommend.addProperty("remark", call.str("remark"));
            recommend.add("part_list", lines);
            recommends.add(recommend);
        }
    }

    /** 348192 {seq, status}: {recommend_list} of the user's own recommendations in that status, newest first, below seq. */
    private void myRecommends(Backend.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject recommend : recommends) {
            if (recommend.get("uid").getAsString().equals(String.valueOf(call.user.uid)) && recommend.get("status").getAsInt() == call.num("status")) {
                mine.add(recommend);
            }
        }
        call.reply.add("recommend_list", page(mine, call.num("seq")));
    }

    /** 327840 {recommend_id}: the recommendation's fields and part_list. ret -1 not one of the company's. */
    private void recommendDetail(Backend.Call call) {
        JsonObject recommend = find(recommends, "recommend_id", call.body.get("recommend_id"));
        if (recommend == null || recommend.get("servicer").getAsInt() != companyOf(call.user)) {
            call.fail(-1, "no such recommendation");
            return;
        }
        recommend.entrySet().forEach(e -> call.reply.add(e.getKey(), e.getValue()));
    }

    /**
     * 66088 {part_recommend_id, part_list:[{type, part_model, num}]}: the changes (type 0 a new
     * quantity, 1 a part added, 2 a part removed). ret -1 not the user's, not pending, or a bad change.
     */
    private void changeRecommend(Backend.Call call) {
        JsonObject recommend = find(recommends, "recommend_id", call.body.get("part_recommend_id"));
        if (recommend == null || !recommend.get("uid").getAsString().equals(String.valueOf(call.user.uid))
                || recommend.get("status").getAsInt() != 1) {
            call.fail(-1, "the recommendation cannot be changed");
            return;
        }
        JsonArray lines = recommend.getAsJsonArray("part_list").deepCopy();
        for (JsonElement e : call.body.has("part_list") ? call.body.getAsJsonArray("part_list") : new JsonArray()) {
            JsonObject change = e.getAsJsonObject();
            JsonObject line = null;
            for (JsonElement l : lines) {
                if (l.getAsJsonObject().get("part_model").equals(change.get("part_model"))) {
                    line = l.getAsJsonObject();
                }
            }
            int type = change.get("type").getAsInt();
            if (type == 2 && line != null) {
                lines.remove(line);
            } else if (type == 1 && line == null && partLine(change) != null) {
                lines.add(partLine(change));
            } else if (type == 0 && line != null && change.get("num").getAsInt() > 0) {
                line.add("num", change.get("num"));
            } else {
                call.fail(-1, "bad change");
                return;
            }
        }
        if (lines.size() == 0) {
            call.fail(-1, "no parts left");
            return;
        }
        recommend.add("part_list", lines);
        recommend.addProperty("time", now());
    }

    /** The company's recommendations (type 1: to one customer company) in a status (0 any). */
    private List<JsonObject> recommendsOf(Backend.Call call, int status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject recommend : recommends) {
            if (recommend.get("servicer").getAsInt() == companyOf(call.user)
                    && (call.num("type") != 1 || recommend.get("company_id").getAsInt() == call.num("company_id"))
                    && (status == 0 || recommend.get("status").getAsInt() == status)) {
                rows.add(recommend);
            }
        }
        return rows;
    }

    /** 348318 {type, company_id}: {part_recommend_list} one row a status with its count. */
    private void recommendStatistics(Backend.Call call) {
        JsonArray list = new JsonArray();
        String[] titles = {"Waiting for the customer", "Ordered"};
        for (int status = 1; status <= 2; status++) {
            JsonObject row = new JsonObject();
            row.addProperty("recommend_status", status);
            row.addProperty("recommend_status_title", titles[status - 1]);
            row.addProperty("num", recommendsOf(call, status).size());
            list.add(row);
        }
        call.reply.add("part_recommend_list", list);
    }

    /** 348320 {type, recommend_status, seq, company_id}: {part_recommend_list}, newest first, below seq. */
    private void recommendList(Backend.Call call) {
        call.reply.add("part_recommend_list", page(recommendsOf(call, call.num("recommend_status")), call.num("seq")));
    }

    // ---- organization and assistance ----

    /**
     * 348258 {type, department_id}: type 0 the company (department_id = its id) with its top
     * departments and, as department 0 (unassigned), the members in none; type 1 a department with
     * its sub-departments and members.
     * ret -1 not the user's company or department.
     */
    private void department(Backend.Call call) {
        int company = companyOf(call.user);
        int parent;
        String name;
        if (call.num("type") == 0) {
            if (company == 0 || call.num("department_id") != company) {
                call.fail(-1, "not your company");
                return;
            }
            parent = 0;
            name = companyName(company);
        } else {
            JsonObject department = find(departments, "department_id", call.body.get("department_id"));
            if (department == null || department.get("company_id").getAsInt() != company) {
                call.fail(-1, "no such department");
                return;
            }
            parent = department.get("department_id").getAsInt();
            name = department.get("name").getAsString();
        }
        List<Accounts.User> members = new ArrayList<>();
        accounts.byUid.values().forEach(u -> {
            if (companyOf(u) == company) {
                members.add(u);
            }
        });
        JsonArray subordinates = new JsonArray();
        for (JsonObject department : departments) {
            if (department.get("company_id").getAsInt() == company && department.get("parent_id").getAsInt() == parent) {
                JsonObject row = department.deepCopy();
                int id = department.get("department_id").getAsInt();
                row.addProperty("num", members.stream().filter(u -> departmentOf(u) == id).count());
                subordinates.add(row);
            }
        }
        long unassigned = members.stream().filter(u -> departmentOf(u) == 0).count();
        if (parent == 0 && unassigned > 0) {
            JsonObject row = new JsonObject();
            row.addProperty("department_id", 0);
            row.addProperty("name", "Unassigned");
            row.addProperty("num", unassigned);
            subordinates.add(row);
        }
        JsonArray engineers = new JsonArray();
        for (Accounts.User member : members) {
            if (parent != 0 && departmentOf(member) == parent) {
                JsonObject info = member.info.deepCopy();
                info.remove("department_id");
                engineers.add(info);
            }
        }
        call.reply.addProperty("department_name", name);
        call.reply.addProperty("department_num", parent == 0 ? members.size() : engineers.size());
        call.reply.add("subordinate_list", subordinates);
        call.reply.add("engineer_list", engineers);
    }

    private static int departmentOf(Accounts.User user) {
        return user.info.has("department_id") ? user.info.get("department_id").getAsInt() : 0;
    }

    /** 327832: {menu_list, cus_phone} the service desk's topics and phone. */
    private void serviceDesk(Backend.Call call) {
        call.reply.add("menu_list", topics);
        call.reply.addProperty("cus_phone", servicePhone);
    }

    /** 65766 {business_id, mark, type, desc}: {group_id} the user's chat group with the service assistant (one a user). */
    private void assistant(Backend.Call call) {
        int group = assistantGroups.computeIfAbsent(call.user.uid, k -> 900000 + assistantGroups.size() + 1);
        call.reply.addProperty("group_id", group);
    }
}
