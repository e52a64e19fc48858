/*
 * Shared base for the API clients: holds the service base URL, the JSON key names and error texts
 * used across replies, and the method and contentType settings that subclasses pass to
 * HttpClient.request. The constructor derives endpoint URLs from the base address once. Static
 * helpers turn reply JSON into ComResult, EaccInfo and TrjnInfo lists, converting parse failures
 * into null entries or failed results instead of exceptions. The http field is replaced by each
 * subclass call, so an instance holds only its most recent client.
 */
package brameza.core.api2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.core.domain.ComResult;
import brameza.core.domain.EaccInfo;
import brameza.core.domain.TrjnInfo;
import brameza.net.HttpClient;
import brameza.util.StringUtils;

public class BaseApi {
    protected final String cookieName = "iPlanetDirectoryPro";
    protected final String accountKey = "account";
    protected final String schoolCodeKey = "schoolcode";
    protected final String successKey = "success";
    protected final String msgKey = "msg";
    protected final String objKey = "obj";
    protected final String nullValue = "null";
    protected final String networkErrorMsg = "网络异常，请稍后再试";
    protected final String systemErrorMsg = "系统异常，请稍后再试";
    protected final int retryLimit = 10;

    protected String session = "";
    /**
     * Default request settings; subclasses send form-encoded POSTs unless these are changed.
     */
    protected String method = "POST";
    protected String contentType = "application/x-www-form-urlencoded";
    protected HttpClient http = null;
    protected String baseUrl = "";

    protected String latestUpgradeUrl = "";
    protected String appByTypeUrl = "";
    protected String cardUrl = "";

    /**
     * The derived URLs are fixed at construction; e.g. a base "X" gives cardUrl "X/Api/Card/".
     * Changing baseUrl later does not update them.
     */
    public BaseApi(String url) {
        baseUrl = url;
        latestUpgradeUrl = baseUrl + "/Api/system/GetLatestUpgrade";
        appByTypeUrl = baseUrl + "/Api/System/GetAppByType";
        cardUrl = baseUrl + "/Api/Card/";
    }

    /**
     * Entries that fail parseTrjn are skipped, e.g. three objects with one lacking "PosCode" give
     * a list of two; an empty array gives null, and a non-object element throws out of the method.
     */
    protected static List parseTrjnList(JSONArray jsonArray) throws JSONException {
        List lst = null;

        final int len = jsonArray.length();
        if (len > 0) {
            lst = new ArrayList();
            for (int i = 0; i < len; i++) {
                TrjnInfo item = parseTrjn(jsonArray.getJSONObject(i));
                if (item != null) {
                    lst.add(item);
                }
            }
        }

        return lst;
    }

    /**
     * Returns null when any of the four fields is missing, so callers must check before use.
     */
    protected static EaccInfo parseEacc(final JSONObject jsonObject) {
        EaccInfo eacc = null;
        try {
            eacc = new EaccInfo();
            eacc.setAccount(jsonObject.getString("account"));
            eacc.setAccamt(jsonObject.getString("accamt"));
            eacc.setAcctype(jsonObject.getString("acctype"));
            eacc.setName(jsonObject.getString("name"));

        } catch (JSONException ex) {
            ex.printStackTrace();
            eacc = null;
        }

        return eacc;
    }

    /**
     * Every field is required; one missing key discards the whole record.
     */
    private static TrjnInfo parseTrjn(final JSONObject jsonObject) {
        TrjnInfo trjn = null;
        try {
            trjn = new TrjnInfo();
            trjn.setAccount(jsonObject.getString("Account"));
            trjn.setJnDateTime(jsonObject.getString("JnDateTime"));
            trjn.setLogicDate(jsonObject.getString("LogicDate"));
            trjn.setMercName(jsonObject.getString("MercName"));
            trjn.setSysName(jsonObject.getString("SysName"));
            trjn.setTranAmt(jsonObject.getString("TranAmt"));
            trjn.setTranName(jsonObject.getString("TranName"));
            trjn.setCardBalance(jsonObject.getString("CardBalance"));
            trjn.setSysCode(jsonObject.getString("SysCode"));
            trjn.setPosCode(jsonObject.getString("PosCode"));
        } catch (JSONException ex) {
            ex.printStackTrace();
            trjn = null;
        }

        return trjn;
    }

    /**
     * Reduces the common success/msg/obj reply to a ComResult: empty input gives the network error
     * text, while unparseable JSON or a reply lacking success or msg gives the parse error text.
     */
    protected static ComResult parseResult(final String json) {
        ComResult result = null;
        try {
            if (StringUtils.isEmpty(json)) {
                result = new ComResult(false, "网络异常，请稍后再试");
            } else {

                final JSONObject js = new JSONObject(json);
                final boolean success = js.getBoolean("success");
                final String msg = js.getString("msg");

                result = new ComResult(success, msg);
                // obj is optional: a missing key only logs and leaves the result without an
                // object, and a present value is attached as whatever org.json type it holds, for
                // the caller to cast.
                try {
                    result.setObject(js.get("obj"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            result = new ComResult(false, "json数据解析错误");
        }

        return result;
    }
}
