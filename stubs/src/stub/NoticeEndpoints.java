package stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the campus card server stand-in (see CampusServer): card notices and their categories,
 * campus notices and FAQ by type, found cards, the users' messages (read, deleted and pushed state
 * per receiver) and the card messages per student number with their pushed state
 * (stubs/data/notices.json), and the notice detail pages.
 */
final class NoticeEndpoints {

    static void register(CampusServer server) throws Exception {
        JSONObject data = server.data;

        server.post("/Api/SynNotice/GetCardType", form ->
                CampusServer.Reply.ok(CampusServer.orNull(data.getJSONArray("cardNoticeTypes"))));

        server.post("/Api/SynNotice/GetCardNoticeList", form -> {
            String lmid = form.get("lmid");
            // the app asks with lmid "null" when there are no categories: every notice then
            boolean all = lmid.equals("null") || lmid.isEmpty();
            if (!all && CampusServer.find(data.getJSONArray("cardNoticeTypes"), "Code", lmid) == null) {
                return CampusServer.Reply.fail("栏目不存在");
            }
            List<JSONObject> notices = new ArrayList<JSONObject>();
            for (JSONObject notice : CampusServer.list(data.getJSONArray("cardNotices"))) {
                if (all || notice.getString("lmid").equals(lmid)) {
                    notices.add(notice);
                }
            }
            return page(form, newestFirst(notices, "CJSJ"), "BZ", "FBXXID", "FBZ", "CJSJ", "FWCS");
        });

        server.page("/infopub/cardnotice/detail", exchange -> {
            JSONObject notice = CampusServer.find(data.getJSONArray("cardNotices"), "FBXXID", query(exchange, "fbxxid"));
            if (notice == null) {
                html(exchange, 404, "通知不存在", "");
                return;
            }
            notice.put("FWCS", notice.getInt("FWCS") + 1);
            html(exchange, 200, notice.getString("BZ"), notice.getString("FBZ") + " " + notice.getString("CJSJ").substring(0, 8)
                    + " 浏览" + notice.getInt("FWCS") + "次</p><p>" + notice.getString("Content"));
        });

        server.post("/Api/SynNotice/GetNFixCardList", form ->
                page(form, newestFirst(CampusServer.list(data.getJSONArray("foundCards")), "DATETIME"),
                        "Addr", "Email", "FromCardID", "FromName", "Sno", "Tel", "DATETIME", "ToName"));

        server.post("/Api/SynNotice/GetChildType", form -> {
            JSONArray types = new JSONArray();
            for (JSONObject type : CampusServer.list(data.getJSONArray("infoTypes"))) {
                if (type.getString("Parent").equals(form.get("typeCode"))) {
                    types.put(pick(type, "Code", "Name"));
                }
            }
            return CampusServer.Reply.ok(CampusServer.orNull(types));
        });

        server.post("/Api/SynNotice/GetContents", form -> {
            String typeCode = form.get("typeCode");
            List<JSONObject> contents = new ArrayList<JSONObject>();
            for (JSONObject content : CampusServer.list(data.getJSONArray("infoContents"))) {
                JSONObject type = CampusServer.find(data.getJSONArray("infoTypes"), "Code", content.getString("TypeCode"));
                // a parent type (the app's typeCode when it has no child types) lists its children's too
                if (content.getString("TypeCode").equals(typeCode)
                        || type != null && type.getString("Parent").equals(typeCode)) {
                    contents.add(content);
                }
            }
            return page(form, newestFirst(contents, "StrCreateTime"), "Title", "ID", "DepartmentName", "StrCreateTime", "SenderID");
        });

        server.page("/infopub/notice/detail", exchange -> {
            JSONObject content = CampusServer.find(data.getJSONArray("infoContents"), "ID", query(exchange, "id"));
            if (content == null) {
                html(exchange, 404, "公告不存在", "");
                return;
            }
            html(exchange, 200, content.getString("Title"), content.getString("DepartmentName") + " "
                    + content.getString("StrCreateTime") + "</p><p>" + content.getString("Context"));
        });

        server.post("/Api/SynNotice/GetMyMessage", form -> {
            if (server.findUser("id", form.get("userid")) == null) {
                return CampusServer.Reply.fail("用户不存在");
            }
            int since = form.getInt("bigContentID", 0);
            JSONArray fresh = new JSONArray();
            for (JSONObject message : newestFirst(CampusServer.list(data.getJSONArray("userMessages")), "ID")) {
                JSONObject receiver = receiver(message, form.get("userid"));
                if (receiver != null && message.getInt("ID") > since && !receiver.getBoolean("IsDeleted")
                        && !receiver.getBoolean("Pushed")) {
                    receiver.put("Pushed", true);
                    fresh.put(pick(message, "ID", "Title", "Context"));
                }
            }
            return CampusServer.Reply.ok(CampusServer.orNull(fresh));
        });

        server.post("/Api/SynNotice/GetMySnoMessage", form -> {
            if (server.findUser("sno", form.get("sno")) == null) {
                return CampusServer.Reply.fail("用户不存在");
            }
            // the newest card message of each type; the app keeps the last Flag per type
            Map<String, JSONObject> latest = new LinkedHashMap<String, JSONObject>();
            for (JSONObject message : newestFirst(CampusServer.list(data.getJSONArray("cardMessages")), "ID")) {
                if (message.getString("sno").equals(form.get("sno")) && !latest.containsKey(message.getString("Type"))) {
                    latest.put(message.getString("Type"), message);
                }
            }
            JSONArray obj = new JSONArray();
            for (JSONObject message : latest.values()) {
                obj.put(pick(message, "ID", "Type", "Flag", "Title", "Context"));
            }
            return CampusServer.Reply.ok(CampusServer.orNull(obj));
        });

        server.post("/Api/SynNotice/SetMsgIsPushed", form -> {
            List<String> pushed = new ArrayList<String>();
            for (String id : form.get("ids").split(",")) {
                JSONObject message = CampusServer.find(data.getJSONArray("cardMessages"), "ID", id.trim());
                if (message != null && message.getString("sno").equals(form.get("sno"))) {
                    message.put("IsPushed", true);
                    pushed.add(message.getString("ID"));
                }
            }
            if (pushed.isEmpty()) {
                return CampusServer.Reply.fail("消息不存在");
            }
            return CampusServer.Reply.ok(new JSONArray().put(String.join(",", pushed)));
        });

        server.post("/Api/Notice/GetMesList", form -> {
            String userId = form.get("userId");
            if (server.findUser("id", userId) == null) {
                return CampusServer.Reply.fail("用户不存在");
            }
            String type = form.get("type");
            if (!type.equals("1") && !type.equals("2")) {
                return CampusServer.Reply.fail("消息类型有误");
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject message : newestFirst(CampusServer.list(data.getJSONArray("userMessages")), "ID")) {
                JSONObject mine = receiver(message, userId);
                boolean received = mine != null && !mine.getBoolean("IsDeleted");
                if (type.equals("1") ? received : message.getString("SenderID").equals(userId)) {
                    JSONObject row = content(server, message);
                    JSONArray receivers = new JSONArray();
                    boolean allRead = true;
                    for (JSONObject r : CampusServer.list(message.getJSONArray("Receivers"))) {
                        JSONObject user = server.findUser("id", r.getString("UserID"));
                        receivers.put(new JSONObject().put("IsRead", r.getBoolean("IsRead"))
                                .put("Name", user == null ? "" : user.getString("name")).put("StrCreateTime", r.getString("ReadTime")));
                        allRead &= r.getBoolean("IsRead");
                    }
                    row.put("ID", message.getInt("ID"));
                    row.put("ContentIsRead", type.equals("1") ? mine.getBoolean("IsRead") : allRead);
                    row.put("Receivers", receivers);
                    rows.add(row);
                }
            }
            return page(form, rows, "ID", "Title", "DepartmentName", "StrCreateTime", "SenderName", "Status",
                    "ContentCategoryID", "Context", "ContentIsRead", "Receivers");
        });

        server.post("/Api/Notice/SetIsReadOrDelRec", form -> {
            String type = form.get("type");
            if (!type.equals("1") && !type.equals("2")) {
                return CampusServer.Reply.fail("操作类型有误");
            }
            List<JSONObject> entries = new ArrayList<JSONObject>();
            for (String id : form.get("contentId").split("\\|")) {
                JSONObject message = CampusServer.find(data.getJSONArray("userMessages"), "ID", id.trim());
                JSONObject mine = message == null ? null : receiver(message, form.get("userId"));
                if (mine == null || mine.getBoolean("IsDeleted")) {
                    return CampusServer.Reply.fail("消息不存在");
                }
                entries.add(mine);
            }
            for (JSONObject mine : entries) {
                if (type.equals("2")) {
                    mine.put("IsDeleted", true);
                } else if (!mine.getBoolean("IsRead")) {
                    mine.put("IsRead", true);
                    mine.put("ReadTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
            }
            return CampusServer.Reply.ok(null);
        });

        server.post("/Api/Notice/GetContent", form -> {
            JSONObject message = CampusServer.find(data.getJSONArray("userMessages"), "ID", form.get("contentId").trim());
            if (message == null) {
                return CampusServer.Reply.fail("消息不存在");
            }
            return CampusServer.Reply.ok(content(server, message));
        });
    }

    /** A message as the message calls show it, with its sender's name; every value a string. */
    private static JSONObject content(CampusServer server, JSONObject message) throws Exception {
        JSONObject sender = server.findUser("id", message.getString("SenderID"));
        JSONObject obj = new JSONObject();
        for (String key : new String[] { "ID", "StrCreateTime", "Title", "Context", "ContentCategoryID", "SenderID",
                "DepartmentName", "Status" }) {
            obj.put(key, message.getString(key));
        }
        obj.put("SenderName", sender == null ? "" : sender.getString("name"));
        return obj;
    }

    /** The receiver entry of the user on the message, or null. */
    private static JSONObject receiver(JSONObject message, String userId) throws Exception {
        return CampusServer.find(message.getJSONArray("Receivers"), "UserID", userId);
    }

    /**
     * One page (pageIndex from 1, pageSize rows) of the rows with the given keys; obj null past the
     * last page, as the app's lists expect.
     */
    private static CampusServer.Reply page(CampusServer.Form form, List<JSONObject> rows, String... keys) throws Exception {
        int index = form.getInt("pageIndex", 0);
        int size = form.getInt("pageSize", 0);
        if (index < 1 || size < 1) {
            return CampusServer.Reply.fail("分页参数有误");
        }
        JSONArray obj = new JSONArray();
        for (JSONObject row : CampusServer.page(rows, form)) {
            obj.put(pick(row, keys));
        }
        return CampusServer.Reply.ok(CampusServer.orNull(obj));
    }

    private static JSONObject pick(JSONObject row, String... keys) throws Exception {
        JSONObject obj = new JSONObject();
        for (String key : keys) {
            obj.put(key, row.get(key));
        }
        return obj;
    }

    /** Sorted by the key, highest first (dates as text, ids as numbers). */
    private static List<JSONObject> newestFirst(List<JSONObject> rows, String key) {
        JSONObject[] sorted = rows.toArray(new JSONObject[0]);
        Arrays.sort(sorted, Comparator.comparing((JSONObject row) -> {
            Object value = row.opt(key);
            return value instanceof Number ? String.format("%020d", ((Number) value).longValue())
                    : String.format("%20s", value);
        }).reversed());
        return new ArrayList<JSONObject>(Arrays.asList(sorted));
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static void html(HttpExchange exchange, int status, String title, String body) throws Exception {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
        CampusServer.send(exchange, status, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private NoticeEndpoints() {
    }
}
