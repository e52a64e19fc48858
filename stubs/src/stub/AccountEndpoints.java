/*
 * Adds the account endpoints to the in-memory campus server. Sign-in checks the stored password
 * against the upper-case hex MD5 of the sent one's ISO-8859-1 bytes, then keeps a random token in
 * server.sessions. Later calls find their user by that token; GetMyFuncs, ChangePassword and
 * UpdatePhone also require the form's user id to match. ChangePassword compares and stores the
 * sent hashes as given, accepting only 32 upper-case hex characters.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Part of the campus card server stand-in (see CampusServer): sign-in types, sign-in with a
 * session token, the signed-in user and the functions granted to them, sign-out, the user's
 * password and phone, questions sent from the app, the copyright and contact lines and the
 * app package download.
 */
final class AccountEndpoints {

    static void register(CampusServer server) throws Exception {
        JSONObject data = server.data;

        server.post("/Api/Account/GetSignType", form -> CampusServer.Reply.ok(data.getJSONArray("signTypes")));

        server.post("/Api/Account/SignInForMobile", form -> {
            JSONObject user = server.findUser(signInField(data, form.get("signType")), form.get("account"));
            if (user == null || !user.getString("password").equals(md5(form.get("password")))) {
                return CampusServer.Reply.fail("用户名或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            server.sessions.put(token, user);
            return CampusServer.Reply.ok("登录成功", token);
        });

        server.post("/Api/Account/GetUserInfo", form -> {
            JSONObject user = server.user(form);
            if (user == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            JSONObject obj = new JSONObject();
            for (String key : new String[] { "id", "name", "account", "cardno", "sno", "email", "phone" }) {
                obj.put(key, user.get(key));
            }
            return CampusServer.Reply.ok(obj);
        });

        server.post("/Api/System/GetMyFuncs", form -> {
            JSONObject user = server.user(form);
            if (user == null || user.getInt("id") != form.getInt("userid", -1)) {
                return CampusServer.Reply.fail("请先登录");
            }
            JSONArray funcs = user.getJSONArray("funcs");
            return CampusServer.Reply.ok(CampusServer.orNull(funcs));
        });

        server.post("/Api/Account/SignOut", form -> {
            if (server.sessions.remove(form.get("iPlanetDirectoryPro")) == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            return CampusServer.Reply.ok("注销成功", null);
        });

        server.post("/Api/Account/ChangePassword", form -> {
            JSONObject user = signedIn(server, form);
            if (user == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            if (!user.getString("password").equals(form.get("oldPassword"))) {
                return CampusServer.Reply.fail("原密码错误");
            }
            if (!form.get("newPassword").matches("[0-9A-F]{32}")) {
                return CampusServer.Reply.fail("新密码格式不正确");
            }
            user.put("password", form.get("newPassword"));
            return CampusServer.Reply.ok("密码修改成功", null);
        });

        server.post("/Api/Account/UpdatePhone", form -> {
            JSONObject user = signedIn(server, form);
            String phone = form.get("phone");
            if (user == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            if (!phone.matches("1\\d{10}")) {
                return CampusServer.Reply.fail("手机号码格式不正确");
            }
            if (phone.equals(user.getString("phone"))) {
                return CampusServer.Reply.fail("手机号码未修改");
            }
            if (server.findUser("phone", phone) != null) {
                return CampusServer.Reply.fail("该手机号码已被其他用户绑定");
            }
            user.put("phone", phone);
            return CampusServer.Reply.ok("手机号码绑定成功", phone);
        });

        server.post("/Api/Question/AddQuestion", form -> {
            String question = form.get("question").trim();
            if (question.isEmpty()) {
                return CampusServer.Reply.fail("问题内容不能为空");
            }
            if (!form.get("id").isEmpty() && server.findUser("id", form.get("id")) == null) {
                return CampusServer.Reply.fail("用户不存在");
            }
            JSONArray questions = data.getJSONArray("questions");
            JSONObject kept = new JSONObject();
            kept.put("no", questions.length() + 1);
            kept.put("id", form.get("id"));
            kept.put("question", question);
            kept.put("clienttype", form.get("clienttype"));
            questions.put(kept);
            return CampusServer.Reply.ok("问题已提交，感谢您的反馈", kept.getInt("no"));
        });

        server.post("/Api/System/GetCopyrightContact", form -> CampusServer.Reply.ok(data.getJSONArray("copyrightContact")));

        server.page("/DownLoad", exchange -> CampusServer.send(exchange, 200, "application/vnd.android.package-archive",
                CampusServer.readFile(data.getJSONObject("versions").getJSONObject("Android").getString("Name"))));
    }

    /** The user signed in with the form's token, when the form's systemUserID is that user's id. */
    private static JSONObject signedIn(CampusServer server, CampusServer.Form form) throws Exception {
        JSONObject user = server.user(form);
        return user != null && user.getInt("id") == form.getInt("systemUserID", -1) ? user : null;
    }

    /** The user field that a sign-in type's account is matched against. */
    private static String signInField(JSONObject data, String signType) throws Exception {
        JSONObject type = CampusServer.find(data.getJSONArray("signTypes"), "Code", signType);
        return type == null ? "" : type.getString("Value");
    }

    /** Upper-case hex MD5, as the app sends changed passwords; passwords are kept that way. */
    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private AccountEndpoints() {
    }
}
