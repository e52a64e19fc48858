package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the campus card server stand-in (see CampusServer): the card's transaction records of
 * today, of a date range, their count, and the consume types they are filtered by
 * (stubs/data/trjn.json). Seeded records carry a day offset from today and a time, made into
 * JnDateTime and LogicDate when the server starts.
 */
final class TrjnEndpoints {

    static void register(CampusServer server) throws Exception {
        JSONObject data = server.data;
        JSONArray seeded = data.getJSONArray("transactions");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject record = seeded.getJSONObject(i);
            if (record.has("day")) {
                String date = CampusServer.daysFromToday(record.getInt("day"));
                record.put("LogicDate", date);
                record.put("JnDateTime", date + " " + record.getString("time"));
                record.remove("day");
                record.remove("time");
            }
        }

        server.post("/Api/Card/GetCurrentTrjn", form -> {
            JSONObject card = server.card(form);
            if (card == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return CampusServer.Reply.ok(new JSONArray(CampusServer.page(records(data, card, today, today, form.get("trancode")), form)));
        });

        server.post("/Api/Card/GetHistoryTrjn", form -> {
            JSONObject card = server.card(form);
            if (card == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            String begin = date(form.get("begindate"));
            String end = date(form.get("enddate"));
            if (begin == null || end == null) {
                return CampusServer.Reply.fail("日期格式错误");
            }
            return CampusServer.Reply.ok(new JSONArray(CampusServer.page(records(data, card, begin, end, form.get("trancode")), form)));
        });

        server.post("/Api/Card/GetTrjnCount", form -> {
            JSONObject card = server.card(form);
            if (card == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            String begin = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String end = begin;
            if (!"1".equals(form.get("type"))) {
                begin = date(form.get("begindate"));
                end = date(form.get("enddate"));
                if (begin == null || end == null) {
                    return CampusServer.Reply.fail("日期格式错误");
                }
            }
            return CampusServer.Reply.ok(records(data, card, begin, end, form.get("trancode")).size());
        });

        server.post("/Api/Card/GetConsumeType", form -> {
            JSONArray types = data.getJSONArray("consumeTypes");
            return types.length() == 0 ? CampusServer.Reply.fail("没有消费类型") : CampusServer.Reply.ok(types);
        });
    }

    /** A date sent as yyyy-M-d or yyyy-MM-dd, as yyyy-MM-dd; null when it is no date. */
    private static String date(String text) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(text.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    /** The card's records from begin to end (yyyy-MM-dd, both included) of the type ("" = all), newest first. */
    private static List<JSONObject> records(JSONObject data, JSONObject card, String begin, String end,
            String trancode) throws Exception {
        JSONArray all = data.getJSONArray("transactions");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            String day = record.getString("LogicDate");
            if (record.getString("Account").equals(card.getString("cardNo")) && day.compareTo(begin) >= 0
                    && day.compareTo(end) <= 0 && (trancode.isEmpty() || trancode.equals(record.getString("TranCode")))) {
                found.add(record);
            }
        }
        found.sort((a, b) -> b.optString("JnDateTime").compareTo(a.optString("JnDateTime")));
        return found;
    }

    private TrjnEndpoints() {
    }
}
