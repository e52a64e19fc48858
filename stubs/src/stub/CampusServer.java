package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the campus card server that the app calls on port 8070, which can't be had here.
 * It runs on the JDK's own HTTP server, bound to 127.0.0.1:8070. Its state (school, users and
 * their cards, records, notices, messages ...) is seeded from the JSON files in stubs/data and
 * kept in memory; every endpoint computes its answer from that state and the request.
 * The endpoints live in the *Endpoints classes beside this one, one class per area.
 */
public final class CampusServer {

    public static final int PORT = 8070;

    /** An /Api endpoint: reads the form, answers with the envelope. */
    public interface Endpoint {
        Reply answer(Form form) throws Exception;
    }

    /** A page answered with its own body, not the envelope (logo, photo, download, notice detail). */
    public interface Page {
        void serve(HttpExchange exchange) throws Exception;
    }

    /** The seeded state: every top-level key of every file in stubs/data. */
    public final JSONObject data = new JSONObject();
    /** Session tokens handed out by SignInForMobile, mapped to the signed-in user. */
    final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, Page> pages = new HashMap<String, Page>();
    private final HttpServer http;

    private CampusServer(File dataDir) throws Exception {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = part.keys(); keys.hasNext();) {
                String key = keys.next();
                data.put(key, part.get(key));
            }
        }
        SystemEndpoints.register(this);
        AccountEndpoints.register(this);
        CardEndpoints.register(this);
        TrjnEndpoints.register(this);
        NoticeEndpoints.register(this);
        PaymentEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:8070 with the state seeded from stubs/data. */
    public static CampusServer start() throws Exception {
        return new CampusServer(new File("stubs/data"));
    }

    public void stop() {
        http.stop(0);
    }

    void post(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    void page(String path, Page page) {
        pages.put(path, page);
    }

    /** The user whose session token the form carries, or null. */
    JSONObject user(Form form) {
        return sessions.get(form.get("iPlanetDirectoryPro"));
    }

    /** The user whose field has the value, or null. */
    JSONObject findUser(String field, String value) throws Exception {
        return find(data.getJSONArray("users"), field, value);
    }

    /** The card of the student number (stubs/data/cards.json), or null. */
    JSONObject card(String sno) throws Exception {
        return find(data.getJSONArray("cards"), "sno", sno);
    }

    /** The card of the user signed in with the form's token, or null. */
    JSONObject card(Form form) throws Exception {
        JSONObject user = user(form);
        return user == null ? null : card(user.getString("sno"));
    }

    /** The first row whose key has the value, or null. */
    static JSONObject find(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** The array as obj, or null when it is empty: the app's lists read obj null as no data. */
    static Object orNull(JSONArray rows) {
        return rows.length() == 0 ? null : rows;
    }

    /** The page pageIndex (from 1) of pageSize rows (10 by default); empty past the end. */
    static List<JSONObject> page(List<JSONObject> rows, Form form) {
        int size = Math.max(1, form.getInt("pageSize", 10));
        int from = (Math.max(1, form.getInt("pageIndex", 1)) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** The rows of the array, as a list. */
    static List<JSONObject> list(JSONArray rows) throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        return list;
    }

    /** The day `days` from today, as yyyy-MM-dd: seeded records are dated by such offsets. */
    static String daysFromToday(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /** An amount in yuan as cents, or null when it is no amount of whole cents. */
    static Long cents(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * Records a transaction on the card, dated now, with the card's balance after it
     * (stubs/data/trjn.json's "transactions"; amounts in cents).
     */
    void addTransaction(JSONObject card, String tranCode, String tranName, String mercName,
            String sysCode, String sysName, long amount) throws Exception {
        Date now = new Date();
        JSONObject record = new JSONObject();
        record.put("sno", card.getString("sno"));
        record.put("Account", card.getString("cardNo"));
        record.put("JnDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        record.put("LogicDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
        record.put("TranCode", tranCode);
        record.put("TranName", tranName);
        record.put("MercName", mercName);
        record.put("SysCode", sysCode);
        record.put("SysName", sysName);
        record.put("PosCode", "");
        record.put("TranAmt", String.valueOf(amount));
        record.put("CardBalance", String.valueOf(card.getLong("cardBalance")));
        data.getJSONArray("transactions").put(record);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Endpoint endpoint = endpoints.get(path);
            if (endpoint != null && "POST".equals(exchange.getRequestMethod())) {
                Form form = new Form(exchange.getRequestBody().readAllBytes());
                Reply reply;
                synchronized (this) {
                    reply = endpoint.answer(form);
                }
                send(exchange, 200, "application/json;charset=utf-8", reply.toJson().getBytes(StandardCharsets.UTF_8));
            } else if (pages.containsKey(path)) {
                synchronized (this) {
                    pages.get(path).serve(exchange);
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", new byte[0]);
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static byte[] readFile(String path) throws IOException {
        try (InputStream in = Files.newInputStream(new File("stubs/data", path).toPath())) {
            return in.readAllBytes();
        }
    }

    /**
     * The request form: k=v pairs joined by '&', each value URL-encoded as UTF-8.
     */
    public static final class Form {
        private final Map<String, String> values = new HashMap<String, String>();

        Form(byte[] body) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        /** The value sent under key, or "" when absent. */
        public String get(String key) {
            String value = values.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** The envelope every /Api call answers with: success, msg and obj are always present. */
    public static final class Reply {
        final boolean success;
        final String msg;
        final Object obj;

        Reply(boolean success, String msg, Object obj) {
            this.success = success;
            this.msg = msg;
            this.obj = obj == null ? JSONObject.NULL : obj;
        }

        static Reply ok(Object obj) {
            return new Reply(true, "", obj);
        }

        static Reply ok(String msg, Object obj) {
            return new Reply(true, msg, obj);
        }

        static Reply fail(String msg) {
            return new Reply(false, msg, null);
        }

        String toJson() throws Exception {
            JSONObject json = new JSONObject();
            json.put("success", success);
            json.put("msg", msg);
            json.put("obj", obj);
            return json.toString();
        }
    }
}
