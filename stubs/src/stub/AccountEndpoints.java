package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Part of the campus card server stand-in (see CampusServer): sign-in types, sign-in with a
 * session token, the signed-in user and the functions granted to them.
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
            return CampusServer.Reply.ok(funcs.length() == 0 ? null : funcs);
        });
    }

    /** The user field that a sign-in type's account is matched against. */
    private static String signInField(JSONObject data, String signType) throws Exception {
        JSONArray types = data.getJSONArray("signTypes");
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getString("Code").equals(signType)) {
                return types.getJSONObject(i).getString("Value");
            }
        }
        return "";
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
