/*
 * Wraps the account endpoints of a remote HTTP API under baseUrl: sign-in, sign-out, session user
 * info, sign-in types, photo, SMS permission, function codes and password change. Each public
 * method puts a fresh HttpClient into the http field inherited from BaseApi, adds form parameters,
 * posts to a fixed path and turns the JSON reply into a ComResult, a Bitmap or a string. Replies
 * share one shape with success, msg and obj keys; simple ones go through BaseApi.parseResult,
 * while richer payloads are parsed here. Failures are caught and returned as a false ComResult
 * with the network error text, as null, or as an empty string, instead of being thrown.
 */
package brameza.core.api2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.core.api.AccountService;
import brameza.core.domain.ComResult;
import brameza.core.domain.LoginInfo;
import brameza.core.domain.SystemUser;
import brameza.net.HttpClient;
import brameza.security.Md5Util;
import brameza.util.StringUtils;

/**
 * @description：账户，密码等相关功能
 * @文件名 ：AccountApi.java
 */
public final class AccountApi extends BaseApi implements AccountService {
    /**
     * Passes the base address up so BaseApi can derive its endpoint URLs from it.
     */
    public AccountApi(String url) {
        super(url);
    }

    /**
     * Returns null rather than an empty list when the array has no elements, so callers must treat
     * null and empty alike, as getSignTypes does.
     */
    private static List parseLoginList(JSONArray jsonArray) throws JSONException {
        List lst = null;

        int len = jsonArray.length();
        if (len > 0) {
            lst = new ArrayList();
            for (int i = 0; i < len; i++) {
                // Each element must be a JSON object, or getJSONObject throws and aborts the whole
                // list; missing fields inside an element do not abort it.
                LoginInfo item = parseLoginInfo(jsonArray.getJSONObject(i));
                lst.add(item);
            }
        }

        return lst;
    }

    /**
     * Unlike BaseApi's parseTrjn, a missing or mistyped field does not yield null: setters already
     * run stay applied, the rest keep LoginInfo's defaults, and the partially filled item is still
     * returned and added to the list.
     */
    private static LoginInfo parseLoginInfo(JSONObject jsonObject) {
        LoginInfo info = new LoginInfo();
        try {
            info.setID(jsonObject.getInt("ID"));
            info.setCode(jsonObject.getString("Code"));
            info.setName(jsonObject.getString("Name"));
            info.setValue(jsonObject.getString("Value"));

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return info;
    }

    /**
     * Posts the session cookie and the student number to the photo endpoint and decodes the
     * returned stream straight into a Bitmap. Null comes back when the request or decoding throws,
     * and also when BitmapFactory cannot decode the bytes, so callers must check for null.
     */
    public final Bitmap getPhoto(final String idc_session, final String userId) {
        Bitmap bitmap = null;
        try {
            http = new HttpClient();
            http.addParam(cookieName, idc_session);
            http.addParam("sno", userId);
            final InputStream is = http.postForStream(baseUrl + "/Api/Card/GetMyPhoto");
            final BufferedInputStream bis = new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("GetMyPhoto", e.toString());
            bitmap = null;
        }

        return bitmap;
    }

    @Override
    public final ComResult getSignTypes() {
        ComResult result = null;
        try {
            http = new HttpClient();
            http.addParam(accountKey, "");
            String json = http.request(baseUrl + "/Api/Account/GetSignType", method, contentType);
            // An empty reply is taken as a network failure rather than as a server answer.
            if (StringUtils.isEmpty(json)) {
                result = new ComResult(false, networkErrorMsg);
            } else {
                JSONObject jsonObj = new JSONObject(json);
                boolean success = jsonObj.getBoolean(successKey);
                if (success) {
                    JSONArray jsonArray = jsonObj.getJSONArray("obj");
                    List list = parseLoginList(jsonArray);
                    // parseLoginList gives null for an empty array, so null and empty both map to
                    // the same empty-data message while success stays true; e.g. obj = [] yields
                    // ComResult(true, "获取数据为空") with no list.
                    if (list == null || list.isEmpty()) {
                        result = new ComResult(success, "获取数据为空");
                    } else {
                        result = new ComResult(success, "", list);
                    }

                } else {
                    // On failure the server's own msg text is passed through to the caller.
                    String msg = jsonObj.getString(msgKey);
                    result = new ComResult(success, msg);
                }
            }
        } catch (Exception e) {
            // Any exception, including a reply that is not JSON or lacks the success key, is
            // reported with the network error message.
            e.printStackTrace();
            result = new ComResult(false, networkErrorMsg);
        }

        return result;
    }

    @Override
    public final ComResult getUserInfo(final String idc_session) {
        // The HttpClient is built before the try, so only the request and the parsing are covered
        // by the catch.
        http = new HttpClient();
        http.addParam(cookieName, idc_session);

        ComResult result = null;
        try {
            final String json = http.request(baseUrl + "/Api/Account/GetUserInfo", method, contentType);
            if (StringUtils.isEmpty(json)) {
                result = new ComResult(false, networkErrorMsg);
            } else {
                final JSONObject jsonObj = new JSONObject(json);
                final boolean success = jsonObj.getBoolean(successKey);

                if (success) {
                    // Every field is read with a strict getter, so if any one is missing the
                    // JSONException lands in the catch and the caller sees the network error
                    // message, never a partially filled SystemUser.
                    final JSONObject obj = jsonObj.getJSONObject("obj");
                    final SystemUser user = new SystemUser();
                    user.setName(obj.getString("name"));
                    user.setAccount(obj.getString("account"));
                    user.setCardNo(obj.getString("cardno"));
                    user.setSno(obj.getString("sno"));
                    user.setEmail(obj.getString("email"));
                    user.setPhone(obj.getString("phone"));
                    // id is read as an int; a non-numeric value also fails the whole call.
                    user.setId(obj.getInt("id"));

                    result = new ComResult(success, "", user);
                } else {
                    final String msg = jsonObj.getString(msgKey);
                    result = new ComResult(success, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new ComResult(false, networkErrorMsg);
        }

        return result;
    }

    @Override
    public final ComResult signIn(final String account, final String pass, final String signType, final String cardImsi, final String phone) {
        // Trimming happens outside the try, so a null account, pass or signType throws
        // NullPointerException to the caller instead of becoming a failed ComResult; cardImsi and
        // phone are sent untrimmed.
        http = new HttpClient();
        http.addParam("account", account.trim());
        http.addParam("password", pass.trim());
        http.addParam("signType", signType.trim());
        http.addParam("cardimsi", cardImsi);
        http.addParam("phone", phone);

        ComResult result = null;
        try {
            final String str = http.request(baseUrl + "/Api/Account/SignInForMobile", method, contentType);

            // parseResult sets success and msg and attaches whatever obj holds, so the sign-in
            // payload reaches the caller unparsed as the result's object.
            result = parseResult(str);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ComResult(false, networkErrorMsg);
        }

        return result;
    }

    @Override
    public final ComResult setCanSendSms(final String idc_session, final boolean status) {
        http = new HttpClient();
        // Here the session value is trimmed, unlike in getUserInfo and signOut, and a null session
        // throws before the try.
        http.addParam(cookieName, idc_session.trim());
        http.addParam("canSend", Boolean.valueOf(status));
        ComResult result = null;
        try {
            String s = http.request(baseUrl + "/Api/Account/SetCanSendSms", method, contentType);
            result = parseResult(s);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new ComResult(false, networkErrorMsg);
        }

        return result;
    }

    public final ComResult signOut(final String idc_session) {
        http = new HttpClient();
        http.addParam(cookieName, idc_session);
        ComResult result = null;
        try {
            result = parseResult(http.request(baseUrl + "/Api/Account/SignOut", method, contentType));
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new ComResult(false, networkErrorMsg);
        }
        return result;
    }

    /**
     * Returns the user's function codes as a quoted, comma-separated string, e.g. obj
     * ["A01","B02"] gives "'A01','B02'". An empty reply, success false, or obj equal to the string
     * "null" all give "".
     */
    public final String getMyFuncs(String cookie, int id) {
        String result = "";
        String appCodes = "";
        http = new HttpClient();
        // Uses the literal parameter name rather than cookieName, though both hold
        // "iPlanetDirectoryPro".
        http.addParam("iPlanetDirectoryPro", cookie);
        http.addParam("userid", id);
        try {
            // Uses http.post instead of request with the inherited method and contentType.
            result = http.post(baseUrl + "/Api/System/GetMyFuncs");
            if (StringUtils.isEmpty(result)) {
                return "";
            }
            JSONObject obj = new JSONObject(result);
            boolean success = obj.getBoolean("success");
            if (!success) {
                return "";
            }
            if (success) {
                String strList = obj.getString("obj");
                // 返回的obj可能是"null"字符串
                if (!strList.equalsIgnoreCase("null")) {
                    // 填充数据开始
                    JSONArray arrArray = obj.getJSONArray("obj");
                    for (int i = 0; i < arrArray.length(); i++) {
                        String appcode = arrArray.getString(i);
                        // Each code is wrapped in single quotes and followed by a comma; the
                        // trailing comma is removed below.
                        appCodes += "'" + appcode + "',";
                    }
                    // Only true when at least one code was appended, so an empty array returns "".
                    if (appCodes.endsWith(",")) {
                        appCodes = appCodes.substring(0, appCodes.length() - 1);
                    }
                    return appCodes;
                }
            }
        } catch (Exception e) {
            // After an exception the method falls through and returns whatever appCodes holds at
            // that point.
            e.printStackTrace();
        }
        return appCodes;
    }


    /**
     * Hashes both passwords with Md5Util and upper-cases the digests, so the plain passwords are
     * not put into the request; sno is sent as systemUserID.
     */
    public final ComResult changePassword(String cookie, String sno, String oldPwd,
            String newPwd) {
        String result = "";
        ComResult response = null;
        try {
            // Hashing runs inside the try, so a failure there is reported with the network error
            // text too.
            String oldpwd = Md5Util.md5(oldPwd).toUpperCase();// MD5
            String newpwd = Md5Util.md5(newPwd).toUpperCase();// MD5
            http = new HttpClient();
            http.addParam("systemUserID", sno);
            http.addParam("iPlanetDirectoryPro", cookie);
            http.addParam("oldPassword", oldpwd);
            http.addParam("newPassword", newpwd);

            result = http.post(baseUrl + "/Api/Account/ChangePassword");
            System.out.println(result);
            // parseResult handles an empty reply and malformed JSON with its own messages.
            response = parseResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            response = new ComResult(false, "网络异常，请稍后再试");
        }
        return response;

    }
}
