package brameza.core.api2;

import org.json.JSONArray;
import org.json.JSONObject;

import brameza.core.domain.ComResult;
import brameza.net.HttpClient;
import brameza.security.Md5Util;
import brameza.util.StringUtils;

/**
 * @description：账户，密码等相关功能
 * @文件名 ：AccountApi2.java
 */

public final class AccountApi2 extends BaseApi {

	public AccountApi2(String url) {
		super(url);
	}

	/**
	 * Builds a comma-separated list of quoted codes, for example ["A","B"] gives 'A','B'. Returns
	 * "" on any failure or when obj is "null".
	 */
	public final String getMyFuncs(String cookie, int id) {
		String result = "";
		String appCodes = "";
		http = new HttpClient();
		http.addParam("iPlanetDirectoryPro", cookie);
		http.addParam("userid", id);
		try {
			// Posts without passing method and content type, unlike the other calls in this
			// package.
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
						appCodes += "'" + appcode + "',";
					}
					if (appCodes.endsWith(",")) {
						// Drops the trailing comma left by the loop; an empty array leaves
						// appCodes as "".
						appCodes = appCodes.substring(0, appCodes.length() - 1);
					}
					return appCodes;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appCodes;
	}

	
	public final ComResult changePassword(String cookie, String sno, String oldPwd,
			String newPwd) {
		String result = "";
		ComResult response = null;
		try {
			// Both passwords are sent as upper-case MD5 hex digests, so the server must compare
			// against the same form.
			String oldpwd = Md5Util.md5(oldPwd).toUpperCase();// MD5
			String newpwd = Md5Util.md5(newPwd).toUpperCase();// MD5
			http = new HttpClient();
			http.addParam("systemUserID", sno);
			http.addParam("iPlanetDirectoryPro", cookie);
			http.addParam("oldPassword", oldpwd);
			http.addParam("newPassword", newpwd);

			result = http.post(baseUrl + "/Api/Account/ChangePassword");
			// This prints the raw server response to standard output.
			System.out.println(result);
			// An empty or unparseable response is handled by parseResult or ends up in the catch
			// below.
			response = parseResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ComResult(false, "网络异常，请稍后再试");
		}
		return response;

	}

}
