/*
 * Reads an account's card transaction summary and transaction pages from endpoints under
 * baseUrl/Api/Card. Both methods fill the inherited http client before their try block. They then
 * check the JSON envelope of success, obj and msg and wrap the outcome in a ComResult, with empty
 * replies and exceptions inside the try mapped to the network error message.
 */
package brameza.core.api2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import brameza.core.domain.ComResult;
import brameza.net.HttpClient;
import brameza.util.StringUtils;

public final class MfService extends BaseApi {

	public MfService(String url) {
		super(url);
	}

	/**
	 * On success the result holds a two-element list, count first and sum second, both as Long;
	 * count is read with getInt and widened, while sum is read with getLong. A null obj gives
	 * success with the empty-data message and no list.
	 */
	public final ComResult getMfCountAndSum(String token, String account,
			String startDate, String endDate) {
		// The client is built and parameters are trimmed outside the try block. A null account,
		// startDate or endDate therefore throws NullPointerException to the caller instead of
		// returning a ComResult.
		http = new HttpClient();
		http.addParam("account", account.trim());
		http.addParam("iPlanetDirectoryPro", token);
		http.addParam("startDate", startDate.trim());
		http.addParam("endDate", endDate.trim());

		ComResult ret = null;
		List dataList = new ArrayList();
		try {
			String result = http.request(baseUrl + "/Api/Card/GetMFCountAndSum",
					method, contentType);
			if (StringUtils.isEmpty(result)) {
				ret = new ComResult(false, "网络异常，请稍后再试");
			} else {
				JSONObject obj = new JSONObject(result);
				boolean sign = obj.getBoolean("success");
				if (sign) {
					String strObj = obj.getString("obj");
					if (strObj.equalsIgnoreCase("null")) {
						ret = new ComResult(sign, "获取数据为空");
					} else {
						JSONObject jsonObj = obj.getJSONObject("obj");
						long count = jsonObj.getInt("count");
						long sum = jsonObj.getLong("sum");
						dataList.add(count);
						dataList.add(sum);
						ret = new ComResult(true, "", dataList);
					}
				} else {
					ret = new ComResult(false, obj.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = new ComResult(false, "网络异常，请稍后再试");
		}
		return ret;
	}

	/**
	 * Takes only a start date plus signType. account, startDate and signType are trimmed before
	 * the try, so a null one throws to the caller. Rows are parsed by the inherited parseTrjnList;
	 * a null obj, a null list or an empty list all give success with the empty-data message.
	 */
	public final ComResult getMfTransactions(String token,String account,String startDate,String signType,int pageIndex) {
		http = new HttpClient();
		http.addParam("account", account.trim());
		http.addParam("iPlanetDirectoryPro", token);
		http.addParam("startDate", startDate.trim());
		// Results come in pages of 10.
		http.addParam("signType", signType.trim());
		http.addParam("pageIndex", pageIndex);
		http.addParam("pageSize", 10);
		
			ComResult ret = null;
			try {
				String result = http.request(baseUrl + "/Api/Card/GetMFTrjns", method, contentType);
				if (StringUtils.isEmpty(result)) {
					ret = new ComResult(false, "网络异常，请稍后再试");
				} else {
					JSONObject obj = new JSONObject(result);
					boolean issuc = obj.getBoolean("success");
					List dataList = null;
					if (issuc) {
						String strObj = obj.getString("obj");
						if (strObj.equalsIgnoreCase("null")) {
							ret = new ComResult(issuc, "获取数据为空");
						} else {
							JSONArray jsonArray = obj.getJSONArray("obj");
							dataList = parseTrjnList(jsonArray);
							if (dataList == null || dataList.isEmpty()) {
								ret = new ComResult(issuc, "获取数据为空");
							} else {
								ret = new ComResult(issuc, "", dataList);
							}
						}
					} else {
						ret = new ComResult(false, obj.getString("msg"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = new ComResult(false, "网络异常，请稍后再试");
			}
			return ret;
}

}
