/*
 * Calls three net-fee endpoints: fee-type list, account check and payment. Each public method
 * assigns a fresh HttpClient to the inherited http field, adds its form parameters and posts to
 * baseUrl plus a fixed path. It then maps the JSON reply onto a ComResult. An empty reply or any
 * thrown exception gives a failure with the generic network-error text, and a false success flag
 * gives a failure carrying the server's msg. Only the fee-type call has a payload, which is turned
 * into LookUp items by the two private helpers.
 */
package brameza.core.api2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.core.domain.ComResult;
import brameza.core.domain.LookUp;
import brameza.net.HttpClient;
import brameza.util.StringUtils;

/**
 * @description：网费缴纳
 */

public final class NetFeeApi extends BaseApi {

	public NetFeeApi(String url) {
		super(url);
	}

	/**
	 * The result is success with the LookUp list when obj yields at least one item, and success
	 * with the empty-data message when obj reads as the text "null" or yields no items. A
	 * non-numeric ID thrown out of parseLookUp is caught below and reported as the network-error
	 * failure.
	 */
	public final ComResult getNetFeeTypes() {
		String result = "";
		ComResult response = null;
		http = new HttpClient();
		try {
			result = http.post(baseUrl + "/Api/SynNetFee/GetNetFeeType", method,
					contentType);
			if (StringUtils.isEmpty(result)) {
				response = new ComResult(false, "网络异常，请稍后再试");
				return response;
			}

			JSONObject obj = new JSONObject(result);
			boolean success = obj.getBoolean("success");
			if (!success) {
				// 后台返回false
				response = new ComResult(false, obj.getString("msg"));
				return response;
			}
			if (success) {
				String strList = obj.getString("obj");
				// 返回的obj可能是"null"字符串
				if (!strList.equalsIgnoreCase("null")) {
					// 填充数据开始
					List<LookUp> list = null;
					JSONArray arrArray = obj.getJSONArray("obj");
					list = parseLookUpList(arrArray);
					// A null here means the array was empty; an empty list means every entry was
					// rejected. Both give the same empty-data result, e.g. two entries that each
					// lack "Code".
					if (list != null && !list.isEmpty()) {
						response = new ComResult(true, "", list);
					} else {
						response = new ComResult(true, "获取数据为空");
					}
				} else {
					// 访问正常，但是数据集合为空
					response = new ComResult(true, "获取数据为空");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = new ComResult(false, "网络异常，请稍后再试");
		}
		return response;
	}

	/**
	 * The outcome is carried only by the success flag and the server's msg; no data object is
	 * attached.
	 */
	public final ComResult checkExists(String paytype, String xiaoqu, String account) {
		String result = "";
		ComResult response = null;
		http = new HttpClient();
		http.addParam("paytype", paytype);
		http.addParam("xiaoqu", xiaoqu);
		http.addParam("account", account);
		try {
			result = http.post(baseUrl + "/Api/SynNetFee/IsExists", method, contentType);
			if (StringUtils.isEmpty(result)) {
				response = new ComResult(false, "网络异常，请稍后再试");
				return response;
			}
			JSONObject obj = new JSONObject(result);
			boolean success = obj.getBoolean("success");
			if (!success) {
				// 后台返回false
				response = new ComResult(false, obj.getString("msg"));
				return response;
			}
			if (success) {
				response = new ComResult(success, obj.getString("msg"), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = new ComResult(false, "网络异常，请稍后再试");
		}
		return response;
	}
	
	/**
	 * All eight values go out as form fields exactly as given, and the cookie is sent as one more
	 * form parameter. The result has success and msg but no data.
	 */
	public final ComResult pay( String paytype,  String  pwd, String  xiaoqu, String  xiaoquName, String sno, 
			                   String  account, String amount, String cardNO, String cookie) { 
		String result = "";
		ComResult response = null;
		http = new HttpClient();
		http.addParam("paytype", paytype); //string   缴费类型
		http.addParam("pwd", pwd); //string   缴费密码
		http.addParam("xiaoqu", xiaoqu); //string   小区ID
		http.addParam("xiaoquName", xiaoquName); //string   小区名称
		http.addParam("sno", sno); //string		卡号
		http.addParam("account", account); //string    缴费帐号
		http.addParam("amount", amount); //string    交易金额
		http.addParam("cardNO", cardNO); //string    一卡通号
		http.addParam("iPlanetDirectoryPro", cookie);
		try {
			result = http.post(baseUrl + "/Api/SynNetFee/DoPay", method, contentType);
			if (StringUtils.isEmpty(result)) {
				response = new ComResult(false, "网络异常，请稍后再试");
				return response;
			}
			JSONObject obj = new JSONObject(result);
			boolean success = obj.getBoolean("success");
			if (!success) {
				// 后台返回false
				response = new ComResult(false, obj.getString("msg"));
				return response;
			}
			if (success) {
				response = new ComResult(success, obj.getString("msg"), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = new ComResult(false, "网络异常，请稍后再试");
		}
		return response;
	}

 
	/**
	 * Returns null rather than an empty list when the array has no elements. If an element is not
	 * a JSON object, getJSONObject throws and the exception goes to the caller.
	 */
	private static List parseLookUpList(JSONArray array)
			throws JSONException {
		List list = null;
		int count = array.length();
		// 如果json内容不空的话
		if (count > 0) {
			list = new ArrayList();
			for (int i = 0; i < count; i++) {
				LookUp lookUp = parseLookUp(array.getJSONObject(i));
				if (lookUp != null)
					list.add(lookUp);
			}
		}
		return list;
	}

	/**
	 * A missing key makes getString throw JSONException, which returns null so the list helper
	 * skips the item. Integer.parseInt's NumberFormatException is not caught here: "ID":"7" gives
	 * 7, but "ID":"x" ends the whole parse.
	 */
	private static LookUp parseLookUp(JSONObject object) {
		LookUp lookup = null;
		try {
			lookup = new LookUp();
			lookup.setID(Integer.parseInt(object.getString("ID")));
			lookup.setCode(object.getString("Code"));
			lookup.setValue(object.getString("Value"));
			lookup.setName(object.getString("Name"));
		} catch (JSONException e) {
			e.printStackTrace();
			lookup = null;
		}
		return lookup;
	}

}
