package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Iterator;

/**
 * Part of the campus card server stand-in (see CampusServer): free-rice records, network and
 * electricity fee payments (paid from the card with its trade password, each recorded as an order),
 * the order records, the statistics and the grades. State: stubs/data/payments.json; seeded dates
 * are given as day offsets from today.
 */
final class PaymentEndpoints {

    static void register(CampusServer server) throws Exception {
        JSONObject data = server.data;
        JSONArray orders = data.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            order.put("StrCreateTime", CampusServer.daysFromToday(order.getInt("day")) + " " + order.getString("time"));
            order.remove("day");
            order.remove("time");
        }

        // Free rice: the record count and portions (the app shows 50 g a portion), then the records.
        server.post("/Api/Card/GetMFCountAndSum", form -> {
            JSONArray rows = riceRecords(server, form, form.get("endDate"));
            if (rows == null) {
                return fail(server, form);
            }
            long sum = 0;
            for (int i = 0; i < rows.length(); i++) {
                sum += rows.getJSONObject(i).getLong("TranAmt");
            }
            return CampusServer.Reply.ok(new JSONObject().put("count", rows.length()).put("sum", sum));
        });
        server.post("/Api/Card/GetMFTrjns", form -> {
            // The app sends the end date as signType.
            JSONArray rows = riceRecords(server, form, form.get("signType"));
            return rows == null ? fail(server, form) : CampusServer.Reply.ok(page(rows, form));
        });

        // Network fee.
        server.post("/Api/SynNetFee/GetNetFeeType", form -> CampusServer.Reply.ok(data.getJSONArray("netFeeTypes")));
        server.post("/Api/SynNetFee/IsExists", form -> netAccount(data, form) == null
                ? CampusServer.Reply.fail("账号不存在") : CampusServer.Reply.ok("账号存在", null));
        server.post("/Api/SynNetFee/DoPay", form -> {
            JSONObject user = server.user(form);
            JSONObject account = netAccount(data, form);
            if (user != null && !user.getString("sno").equals(form.get("sno"))) {
                return CampusServer.Reply.fail("学号与登录用户不符");
            }
            if (account == null) {
                return CampusServer.Reply.fail("账号不存在");
            }
            return pay(server, user, form, "NetFee", "网费 " + form.get("xiaoquName") + " " + form.get("account"), "网费缴费", account);
        });

        // Electricity fee: pay type → campus → building → room.
        server.post("/Api/PowerFee/GetPayTypeList", form -> CampusServer.Reply.ok(data.getJSONArray("powerPayTypes")));
        server.post("/Api/PowerFee/GetXiaoQu", form -> {
            if (CampusServer.find(data.getJSONArray("powerPayTypes"), "Code", form.get("paytypecode")) == null) {
                return CampusServer.Reply.fail("缴费类型不存在");
            }
            return CampusServer.Reply.ok(data.getJSONObject("powerCampuses").optJSONArray(form.get("paytypecode")));
        });
        server.post("/Api/PowerFee/GetBuild", form -> {
            JSONArray campuses = data.getJSONObject("powerCampuses").optJSONArray(form.get("paytypecode"));
            if (campuses == null || CampusServer.find(campuses, "Value", form.get("xiaoqu")) == null) {
                return CampusServer.Reply.ok(null);
            }
            return CampusServer.Reply.ok(data.getJSONObject("powerBuildings").optJSONArray(form.get("xiaoqu")));
        });
        server.post("/Api/PowerFee/IsExist", form -> room(data, form) == null
                ? CampusServer.Reply.fail("房间不存在") : CampusServer.Reply.ok("房间存在", null));
        server.post("/Api/PowerFee/DoPay", form -> {
            JSONObject room = room(data, form);
            if (room == null) {
                return CampusServer.Reply.fail("房间不存在");
            }
            String place = form.get("xiaoquName") + (form.get("buildName").isEmpty() ? form.get("build") + "栋" : form.get("buildName"));
            return pay(server, server.user(form), form, "PowerFee", "电费 " + place + " " + form.get("room"), "电费缴费", room);
        });

        // Orders: fee types, the count and the pages of a student's orders, newest first.
        server.post("/Api/Order/GetFeeTypeList", form -> CampusServer.Reply.ok(data.getJSONArray("feeTypes")));
        server.post("/Api/Order/GetOrderCount", form -> {
            JSONArray rows = orders(data, form);
            return rows == null ? CampusServer.Reply.fail("日期格式有误") : CampusServer.Reply.ok(rows.length());
        });
        server.post("/Api/Order/GetOrderList", form -> {
            JSONObject user = server.user(form);
            if (user == null || !user.getString("sno").equals(form.get("sno"))) {
                return CampusServer.Reply.fail("请先登录");
            }
            JSONArray rows = orders(data, form);
            return rows == null ? CampusServer.Reply.fail("日期格式有误") : CampusServer.Reply.ok(page(rows, form));
        });

        // Statistics, computed from the users, the orders and the counters.
        server.post("/Api/Statistics/GetHisTotal", form -> {
            JSONObject since = data.getJSONObject("userSince");
            int newUsers = 0;
            for (Iterator<String> it = since.keys(); it.hasNext();) {
                newUsers += since.getInt(it.next()) == -1 ? 1 : 0;
            }
            int succeeded = 0;
            BigDecimal succeededAmount = BigDecimal.ZERO;
            BigDecimal failedAmount = BigDecimal.ZERO;
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if ("true".equals(order.getString("PayState"))) {
                    succeeded++;
                    succeededAmount = succeededAmount.add(new BigDecimal(order.getString("Amount")));
                } else {
                    failedAmount = failedAmount.add(new BigDecimal(order.getString("Amount")));
                }
            }
            return CampusServer.Reply.ok(new JSONObject().put("NewAddUser", newUsers)
                    .put("UserCount", data.getJSONArray("users").length()).put("DownLoadTime", data.getInt("appDownloads"))
                    .put("SucceedCount", succeeded).put("SucceedAmount", succeededAmount.doubleValue())
                    .put("FailCount", orders.length() - succeeded).put("FailAmount", failedAmount.doubleValue()));
        });
        server.post("/Api/Statistics/GetClickApp", form -> {
            JSONObject clicks = data.getJSONObject("appClicks");
            JSONArray functions = data.getJSONArray("functions");
            JSONArray rows = new JSONArray();
            for (int i = 0; i < functions.length(); i++) {
                JSONObject function = functions.getJSONObject(i);
                if (clicks.has(function.getString("Code"))) {
                    rows.put(new JSONObject().put("Area", "Android").put("Code", function.getString("Code"))
                            .put("Count", clicks.getInt(function.getString("Code"))).put("Name", function.getString("Name")));
                }
            }
            return CampusServer.Reply.ok(CampusServer.orNull(rows));
        });

        // Grades: one term a page, the latest first.
        server.post("/Api/Score/Query", form -> {
            JSONObject user = server.user(form);
            if (user == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            JSONArray terms = data.getJSONObject("grades").optJSONArray(user.getString("sno"));
            int index = form.getInt("pageIndex", 1) - 1;
            if (terms == null || index < 0 || index >= terms.length()) {
                return CampusServer.Reply.fail(index > 0 ? "没有更多成绩了" : "暂无成绩");
            }
            JSONObject term = terms.getJSONObject(index);
            JSONArray courses = term.getJSONArray("courses");
            JSONArray rows = new JSONArray();
            for (int i = 0; i < courses.length(); i++) {
                JSONArray course = courses.getJSONArray(i);
                rows.put(new JSONObject().put("XN", term.getString("XN")).put("XQ", term.getString("XQ"))
                        .put("XH", user.getString("sno")).put("KCMC", course.getString(0))
                        .put("XF", course.getString(1)).put("CJ", course.getString(2)));
            }
            return CampusServer.Reply.ok(rows);
        });
    }

    /** Takes the amount off the signed-in user's card after checking its trade password and balance, and records the order. */
    private static CampusServer.Reply pay(CampusServer server, JSONObject user, CampusServer.Form form, String feeType,
            String memo, String mercName, JSONObject target) throws Exception {
        if (user == null) {
            return CampusServer.Reply.fail("请先登录");
        }
        JSONObject card = server.card(user.getString("sno"));
        if (card == null || card.optBoolean("lost") || card.optBoolean("frozen")) {
            return CampusServer.Reply.fail("校园卡已挂失或冻结，不能缴费");
        }
        Long cents = CampusServer.cents(form.get("amount"));
        if (cents == null || cents <= 0) {
            return CampusServer.Reply.fail("交费金额有误");
        }
        if (!card.getString("queryPassword").equals(form.get("pwd"))) {
            return CampusServer.Reply.fail("交易密码错误");
        }
        String amount = BigDecimal.valueOf(cents, 2).toPlainString();
        boolean paid = card.getLong("cardBalance") >= cents;
        JSONObject order = new JSONObject().put("sno", user.getString("sno"))
                .put("SN", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + server.data.getJSONArray("orders").length())
                .put("Code", feeType).put("NameMemo", memo).put("Amount", amount)
                .put("PayState", String.valueOf(paid)).put("FeeState", String.valueOf(paid))
                .put("StrCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.data.getJSONArray("orders").put(order);
        if (!paid) {
            return CampusServer.Reply.fail("卡余额不足");
        }
        card.put("cardBalance", card.getLong("cardBalance") - cents);
        target.put("balance", target.getLong("balance") + cents);
        server.addTransaction(card, "03", "缴费", mercName, "003", "缴费平台", -cents);
        return CampusServer.Reply.ok("交费成功，金额" + amount + "元，卡余额"
                + BigDecimal.valueOf(card.getLong("cardBalance"), 2).toPlainString() + "元", null);
    }

    /** The signed-in user's free-rice records from startDate to the end date, as card records; null when not signed in or for another service. */
    private static JSONArray riceRecords(CampusServer server, CampusServer.Form form, String endDate) throws Exception {
        JSONObject user = server.user(form);
        LocalDate from = date(form.get("startDate"));
        LocalDate to = date(endDate);
        if (user == null || !server.data.getString("freeRiceService").equals(form.get("account")) || from == null || to == null) {
            return null;
        }
        JSONObject card = server.card(user.getString("sno"));
        JSONArray records = server.data.getJSONArray("freeRice");
        JSONArray rows = new JSONArray();
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.getJSONObject(i);
            LocalDate day = LocalDate.now().plusDays(record.getInt("day"));
            if (record.getString("sno").equals(user.getString("sno")) && !day.isBefore(from) && !day.isAfter(to)) {
                rows.put(new JSONObject().put("Account", card.getString("cardNo"))
                        .put("LogicDate", day.format(DateTimeFormatter.BASIC_ISO_DATE)).put("JnDateTime", record.getString("time"))
                        .put("MercName", record.getString("MercName")).put("SysName", "免费米饭").put("SysCode", "006")
                        .put("TranName", "大米领取").put("TranAmt", record.getString("TranAmt"))
                        .put("CardBalance", String.valueOf(card.getLong("cardBalance"))).put("PosCode", ""));
            }
        }
        return rows;
    }

    private static CampusServer.Reply fail(CampusServer server, CampusServer.Form form) {
        return CampusServer.Reply.fail(server.user(form) == null ? "请先登录" : "查询参数有误");
    }

    /** The student's orders of the fee type ("" for all) between the dates, newest first; null for bad dates. */
    private static JSONArray orders(JSONObject data, CampusServer.Form form) throws Exception {
        LocalDate from = date(form.get("startDate"));
        LocalDate to = date(form.get("endDate"));
        if (from == null || to == null) {
            return null;
        }
        JSONArray orders = data.getJSONArray("orders");
        JSONArray rows = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            LocalDate day = LocalDate.parse(order.getString("StrCreateTime").substring(0, 10));
            if (order.getString("sno").equals(form.get("sno")) && !day.isBefore(from) && !day.isAfter(to)
                    && (form.get("feeType").isEmpty() || order.getString("Code").equals(form.get("feeType")))) {
                JSONObject row = new JSONObject(order.toString());
                row.remove("sno");
                rows.put(row);
            }
        }
        return rows;
    }

    /** Rows pageIndex (from 1) of pageSize (10 by default); null past the end. */
    private static JSONArray page(JSONArray rows, CampusServer.Form form) throws Exception {
        int size = form.getInt("pageSize", 10);
        int start = (form.getInt("pageIndex", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = Math.max(start, 0); i < Math.min(start + size, rows.length()); i++) {
            page.put(rows.get(i));
        }
        return page.length() == 0 ? null : page;
    }

    private static JSONObject netAccount(JSONObject data, CampusServer.Form form) throws Exception {
        JSONArray accounts = data.getJSONArray("netAccounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("paytype").equals(form.get("paytype")) && account.getString("account").equals(form.get("account"))) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject room(JSONObject data, CampusServer.Form form) throws Exception {
        JSONArray rooms = data.getJSONArray("powerRooms");
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            if (room.getString("paytype").equals(form.get("paytypecode")) && room.getString("xiaoqu").equals(form.get("xiaoqu"))
                    && room.getString("build").equals(form.get("build")) && room.getString("room").equals(form.get("room"))) {
                return room;
            }
        }
        return null;
    }

    /** A date as the app sends it: yyyy-M-d (also yyyy-MM-dd) or yyyyMMdd; null if neither. */
    private static LocalDate date(String text) {
        try {
            return text.contains("-") ? LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"))
                    : LocalDate.parse(text.trim(), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private PaymentEndpoints() {
    }
}
