/*
 * Queries course scores for an xn value and page index and turns the JSON reply into a list of
 * Grades inside a ComResult. queryGrades sends the request through the inherited http client and
 * checks the success, obj and msg envelope. A non-null obj array goes to parseGradeList, which
 * calls parseGrade for each element. An empty response or an exception inside the try becomes a
 * failed result carrying the network error message.
 */
package brameza.core.api2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.core.domain.ComResult;
import brameza.core.domain.Grades;
import brameza.net.HttpClient;
import brameza.util.StringUtils;

public final class GradeService extends BaseApi {

	public GradeService(String url) {
		super(url);
	}

	/**
	 * Returns null for an empty array and skips elements that parseGrade rejects, so one
	 * unreadable row drops only that row.
	 */
	private static List parseGradeList(JSONArray jsonObj) throws JSONException {
		List dataList = null;
		int size = jsonObj.length();
		if (size > 0) {
			dataList = new ArrayList();
			for (int i = 0; i < size; i++) {
				Grades grades = parseGrade(jsonObj.getJSONObject(i));
				if (grades != null) {
					dataList.add(grades);
				}
			}
		}

		return dataList;
	}

	/**
	 * Returns null when any of the six keys XN, XQ, XH, KCMC, XF and CJ is missing, discarding the
	 * partly filled object.
	 */
	private static Grades parseGrade(JSONObject obj) {
		Grades grades = new Grades();
		try {
			grades.setXn(obj.getString("XN"));
			grades.setXq(obj.getString("XQ"));
			grades.setXh(obj.getString("XH"));
			grades.setKcmc(obj.getString("KCMC"));
			grades.setXf(obj.getString("XF"));
			grades.setCj(obj.getString("CJ"));

		} catch (JSONException e) {
			e.printStackTrace();
			grades = null;
		}
		return grades;
	}

	public final ComResult queryGrades(String xn, int pageIndex, String token) {
		http = new HttpClient();
		http.addParam("xn", xn);
		http.addParam("pageIndex", pageIndex);
		http.addParam("iPlanetDirectoryPro", token);
		ComResult ret = null;
		try {
			String retJson = http.request(baseUrl + "/Api/Score/Query", method, contentType);
			if (StringUtils.isEmpty(retJson)) {
				ret = new ComResult(false, "网络异常，请稍后再试");
			} else {
				JSONObject obj = new JSONObject(retJson);
				boolean issuc = obj.getBoolean("success");
				List dataList = null;
				if (issuc) {
					String strObj = obj.getString("obj");
					if (strObj.equalsIgnoreCase("null")) {
						ret = new ComResult(issuc, "获取数据为空");

					} else {
						JSONArray jsonArray = obj.getJSONArray("obj");
						dataList = parseGradeList(jsonArray);
						// A null list from an empty array and a list left empty after skipped rows
						// both report success with the empty-data message.
						if (dataList == null || dataList.isEmpty()) {
							ret = new ComResult(issuc, "获取数据为空");
						} else {
							ret = new ComResult(issuc, "", dataList);
						}
					}
				} else
					ret = new ComResult(false, obj.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = new ComResult(false, "网络异常，请稍后再试");
		}
		return ret;
	}

}
