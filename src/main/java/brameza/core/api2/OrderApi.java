/*
 * Calls three order endpoints: fee-type list, order count and one page of orders. Each public
 * method assigns a fresh HttpClient to the inherited http field, adds its form parameters and
 * posts to baseUrl plus a fixed path. It maps the JSON reply onto a ComResult. An empty reply or
 * any exception gives a failure with the network-error message, and a false success flag gives a
 * failure with the server's msg. Successful payloads come from the obj key, read either as an int
 * or as an array that the private helpers turn into FeeType or Order items.
 */
package brameza.core.api2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.core.domain.ComResult;
import brameza.core.domain.FeeType;
import brameza.core.domain.Order;
import brameza.net.HttpClient;
import brameza.util.StringUtils;

/**
 * @description：消费明细
 * @文件名 ：OrderApi.java
 */

public final class OrderApi extends BaseApi {

	public OrderApi(String url) {
		super(url);
	}

	/**
	 * Success carries the FeeType list when obj yields at least one item. It carries the
	 * empty-data message when obj reads as "null" or every entry is rejected by parseFeeType.
	 */
	public final ComResult getFeeTypeList() {
		String result = "";
		ComResult response = null;
		http = new HttpClient();
		try {
			result = http.post(baseUrl + "/Api/Order/GetFeeTypeList",
					method, contentType);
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
					List<FeeType> list = null;
					JSONArray arrArray = obj.getJSONArray("obj");
					list = parseFeeTypeList(arrArray);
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

	// GetOrderCount
	public final ComResult getOrderCount(String sno, String feeType,
			String startDate, String endDate) {
		String result = "";
		ComResult response = null;
		// The four filters go out as strings exactly as given. The dates are not parsed locally,
		// so their format is whatever the server accepts.
		http = new HttpClient();
		http.addParam("sno", sno);
		http.addParam("feeType", feeType);
		http.addParam("startDate", startDate);
		http.addParam("endDate", endDate);
		try {
			result = http.post(baseUrl + "/Api/Order/GetOrderCount", method,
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
					int count = obj.getInt("obj");
					// getInt reads obj as the count, e.g. "obj":12 gives data 12. A non-numeric
					// value throws and ends in the network-error failure.
					response = new ComResult(true, "", count);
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

	// GetOrderList
	public final ComResult getOrderList(String sno, String feeType,
			String startDate, String endDate, int pageIndex,String cookie) {
		String result = "";
		ComResult response = null;
		http = new HttpClient();
		http.addParam("sno", sno);
		http.addParam("feeType", feeType);
		http.addParam("startDate", startDate);
		http.addParam("endDate", endDate);
		http.addParam("pageIndex", pageIndex);
		// The page size is fixed at 10 whatever the caller wants. The cookie travels as a form
		// parameter beside the filters.
		http.addParam("pageSize", 10);
		http.addParam("iPlanetDirectoryPro", cookie);
		
		try {
			result = http.post(baseUrl + "/Api/Order/GetOrderList", method,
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
					List<Order> list = null;
					JSONArray arrArray = obj.getJSONArray("obj");
					list = parseOrderList(arrArray);
					// Null from parseOrderList (empty array) and an empty list (all entries
					// rejected) both give success with the empty-data message.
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
	 * Returns null for an empty array; otherwise returns the orders that parse, in array order. A
	 * non-object element makes getJSONObject throw out to the caller.
	 */
	private static List parseOrderList(JSONArray array) throws JSONException {
		List list = null;
		int count = array.length();
		// 如果json内容不空的话
		if (count > 0) {
			list = new ArrayList();
			for (int i = 0; i < count; i++) {
				Order order = parseOrder(array.getJSONObject(i));
				if (order != null)
					list.add(order);
			}
		}
		return list;
	}

	/**
	 * Each field is read through getString and converted here. Amount "12.5" becomes 12.5f, and
	 * PayState or FeeState are true only for "true" in any letter case, so "1" reads as false. A
	 * missing key returns null and the order is skipped. A non-numeric Amount throws
	 * NumberFormatException past this catch and fails the whole list call.
	 */
	private static Order parseOrder(JSONObject object) {
		Order obj = null;
		try {
			obj = new Order();
			obj.setSn(object.getString("SN"));
			obj.setCode(object.getString("Code"));
			obj.setNameMemo(object.getString("NameMemo"));
			obj.setAmount(Float.parseFloat(object.getString("Amount")));
			obj.setPayState(Boolean.parseBoolean(object.getString("PayState")));
			obj.setFeeState(Boolean.parseBoolean(object.getString("FeeState")));
			obj.setStrCreateTime(object.getString("StrCreateTime"));

		} catch (JSONException e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}

	private static List parseFeeTypeList(JSONArray array) throws JSONException {
		List list = null;
		int count = array.length();
		// 如果json内容不空的话
		if (count > 0) {
			list = new ArrayList();
			for (int i = 0; i < count; i++) {
				FeeType feeType = parseFeeType(array.getJSONObject(i));
				if (feeType != null)
					list.add(feeType);
			}
		}
		return list;
	}

	/**
	 * Only Name and Value are read. If either is missing, this returns null and the fee type is
	 * left out of the list.
	 */
	private static FeeType parseFeeType(JSONObject object) {
		FeeType fee = null;
		try {
			fee = new FeeType();
			fee.setName(object.getString("Name"));
			fee.setValue(object.getString("Value"));
		} catch (JSONException e) {
			e.printStackTrace();
			fee = null;
		}
		return fee;
	}

}
