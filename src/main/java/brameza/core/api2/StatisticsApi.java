/*
 * Fetches two statistics from the service: a single history summary and a list of per-app click
 * counts. Both methods build a fresh HttpClient, read the success, obj and msg fields of the JSON
 * reply and wrap the outcome in a ComResult. Click rows go through parseClickApps and
 * parseClickApp, which drop any row lacking a field. Unlike PowerFeeApi, the server's msg is also
 * passed through on success.
 */
package brameza.core.api2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.net.HttpClient;
import brameza.util.StringUtils;
import brameza.core.domain.ClickApp;
import brameza.core.domain.ComResult;
import brameza.core.domain.HistroyTotal;

/**
 * 统计类api
 */
public final class StatisticsApi extends BaseApi{
	
	public StatisticsApi(String url) {
		super(url);
	}


	/**
	 * Returns null for an empty array. Rows for which parseClickApp fails are left out, so the
	 * list may be shorter than the array, or empty.
	 */
	private static List parseClickApps(JSONArray jsonArray) throws JSONException{
		
		int len = jsonArray.length();
		if(len <= 0){
			return null;
		}
		
		List<ClickApp> list = new ArrayList<ClickApp>();
		for(int i = 0; i < len; i++){
			JSONObject obj = jsonArray.getJSONObject(i);
			ClickApp e = parseClickApp(obj);
			if(e != null)
				list.add(e);
		}
		
		return list;
	}


	/**
	 * Needs Area, Code, Name and a Count readable as an int. If any of them fails, the row becomes
	 * null.
	 */
	private static ClickApp parseClickApp(JSONObject obj) {
		
		ClickApp e = null;
		
		try {
			
			e = new ClickApp();
			e.setArea(obj.getString("Area"));
			e.setCode(obj.getString("Code"));
			e.setCount(obj.getInt("Count"));
			e.setName(obj.getString("Name"));
			
		} catch (JSONException ex) {
			ex.printStackTrace();
			return null;
		}
		
		return e;
		
	}
	
	
	
	/**
	 *历史统计 
	 */
	public final ComResult getHistroyTotal(){
		
		// Reads seven counters from obj, amounts with getDouble and counts with getInt. A missing
		// key throws into the catch, so a partial summary is never returned.
		ComResult result;
		String json = null; 
		
		http = new HttpClient();
		try {
			
			json = http.request(String.format("%s/Api/Statistics/GetHisTotal", this.baseUrl), method, contentType);
			if(StringUtils.isEmpty(json)){
				result = new ComResult(false, "网络异常，请稍后再试");;
			}else{
				
				JSONObject obj = new JSONObject(json);
				boolean success = obj.getBoolean("success");
				
				if(success){
					if(!obj.getString("obj").equalsIgnoreCase("null")){
						JSONObject jsonObject = obj.getJSONObject("obj");
						HistroyTotal e = new HistroyTotal();
						e.setNewAddUser(jsonObject.getInt("NewAddUser"));
						e.setUserCount(jsonObject.getInt("UserCount"));
						e.setDownLoadTime(jsonObject.getInt("DownLoadTime"));
						e.setSucceedCount(jsonObject.getInt("SucceedCount"));
						e.setSucceedAmount(jsonObject.getDouble("SucceedAmount"));
						e.setFailCount(jsonObject.getInt("FailCount"));
						e.setFailAmount(jsonObject.getDouble("FailAmount"));
						
						// On success the server's msg is kept alongside the summary.
						result = new ComResult(success,obj.getString("msg"),e);
					}else{
						result = new ComResult(success,obj.getString("msg"));
					}
				}else{
	    			result = new ComResult(false, obj.getString("msg"));
	    		}
			}
			
		} catch (Exception e) {	
			e.printStackTrace();
			result = new ComResult(false, "网络异常，请稍后再试");
		}
		
		return result;
	}
	
	
	/**
	 * 微应用点击统计
	 */
	public final ComResult getClickApps(){
		
		// An empty or fully rejected list still returns success, with the server's msg and no
		// data.
		ComResult result;
		String json = null; 
		
		http = new HttpClient();
		try {
			
			json = http.request(String.format("%s/Api/Statistics/GetClickApp", this.baseUrl), method, contentType);
			if(StringUtils.isEmpty(json)){
				result = new ComResult(false, "网络异常，请稍后再试");;
			}else{
				JSONObject obj = new JSONObject(json);
				boolean success = obj.getBoolean("success");
				
				if(success){
					if(!obj.getString("obj").equalsIgnoreCase("null")){
						
						JSONArray jsonArray = obj.getJSONArray("obj");
						List list = parseClickApps(jsonArray);
						if(list == null || list.isEmpty()){
							result = new ComResult(success,obj.getString("msg"));
						}else{
							result = new ComResult(success,obj.getString("msg"),list);
						}
					}else{
						result = new ComResult(success,obj.getString("msg"));
					}
				}else{
	    			result = new ComResult(false, obj.getString("msg"));
	    		}
			}
			
		} catch (Exception e) {	
			// Malformed JSON or a missing key ends in the same network-error result as an empty
			// reply.
			e.printStackTrace();
			result = new ComResult(false, "网络异常，请稍后再试");
		}
		
		return result;
		
	}
	
	
	

}
