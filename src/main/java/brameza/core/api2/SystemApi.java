/*
 * Loads system data: transfer limits, school info by server IP, the function list for a school and
 * type, and the latest upgrade. Each method makes a fresh HttpClient and requests either a path
 * under baseUrl or a URL field inherited from BaseApi. It reads the success, obj and msg fields of
 * the JSON reply and returns a ComResult, and every exception is caught inside the method.
 * Functions go through parseFunctions and parseFunction, which keep rows with missing fields
 * instead of dropping them.
 */
package brameza.core.api2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.net.HttpClient;
import brameza.util.StringUtils;
import brameza.core.api.RemoteService;
import brameza.core.domain.ComResult;
import brameza.core.domain.Function;
import brameza.core.domain.SchoolInfo;
import brameza.core.domain.TransferInfo;
import brameza.core.domain.UpdateVesionInfo;

/**
 * 系统类api
 */
public final class SystemApi extends BaseApi implements RemoteService {
	
	/**
	 * Passed as the third ComResult argument only when getTransferInfo gets an empty reply.
	 */
	private final int errorCode = 100;
	
	
	public SystemApi(String url) {
		super(url);
	}
	
	
	/**
	 * Unlike the other parsers every row is kept, since parseFunction never returns null.
	 */
	private static List parseFunctions(JSONArray jsonArray) throws JSONException{
		
		// An empty array gives null, which getAppByType reports as empty data.
		int len = jsonArray.length();
		if(len <= 0){
			return null;
		}
		
		List<Function> list = new ArrayList<Function>();
		for(int i = 0; i < len; i++){
			JSONObject obj = jsonArray.getJSONObject(i);
			Function e = parseFunction(obj);
			list.add(e);
		}
		
		return list;
	}
	
	/**
	 * Fields are set in order until the first missing one, so a row without Name keeps ID and Code
	 * but nothing after them. ParentID is read in its own try, so it falls back to "0" when absent
	 * even if an earlier field failed.
	 */
	private static Function parseFunction(JSONObject obj) {
		
		Function e = new Function();
		
		try {
			
			e.setID(obj.getInt("ID"));
			e.setCode(obj.getString("Code"));
			e.setName(obj.getString("Name"));
			e.setIsDisplay(obj.getString("IsDisplay"));
			e.setIsEnable(obj.getString("IsEnable"));
			e.setIconName(obj.getString("IconName"));
			e.setOrders(obj.getString("Order"));
			e.setIsNeedLogin(obj.getString("IsNeedLogin"));
			e.setParas(obj.getString("Paras"));
			e.setIsNeedPermission(obj.getString("IsNeedPermission"));
			
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		
		try {
			e.setParentID(obj.getString("ParentID"));
		} catch (JSONException ex) {
			e.setParentID("0");
			ex.printStackTrace();
		}
		
		return e;
		
	}
	
	
	/**
	 * 获取转账信息
	 */
	public final ComResult getTransferInfo(){
			
			ComResult result;
			String json = null;
			// Made before the request so that server failures and exceptions still return an
			// object. With bad data it holds only what was set before the failure.
			TransferInfo e = new TransferInfo();
			try {
				
				http = new HttpClient();
				json = http.request(String.format("%s/Api/System/GetTransferInfo", this.baseUrl), method, contentType);
				if(StringUtils.isEmpty(json)){
					result = new ComResult(false, "网络异常，请稍后再试",errorCode);
				}else{
					JSONObject obj = new JSONObject(json);
					
					boolean success = obj.getBoolean("success");
					
					if(success){
						JSONObject jsonObject = obj.getJSONObject("obj");
						// A missing or mistyped limit field is ignored here. The call still
						// succeeds with whatever fields were set first.
						try {
							e.setLimit(jsonObject.getInt("limit"));
							e.setIsNeedBankNo(jsonObject.getBoolean("isNeedBankNo"));
							e.setIsNeedBankPwd(jsonObject.getBoolean("isNeedBankPwd"));
						} catch (Exception ex) {
						}
						
						result = new ComResult(success,"",e);
					}else{
		    			result = new ComResult(success,obj.getString("msg"),e);
		    		}
				}
				
			} catch (Exception ex) {	
				result = new ComResult(false, "网络异常，请稍后再试",e);
			}
			
			return result;
	}
	
	
	/**
	 * 获取学校信息
	 * @param serverIp 服务器ip
	 */
	@Override
	public final ComResult getSchoolInfo(String serverIp) {
		
		// Sends the IP under the key ServerIP, while the reply field is read as ServerIp. Any of
		// the five fields missing drops the call into the network-error result.
		ComResult result;
		String json = null;
		
		try {
			
			http = new HttpClient();
			http.addParam("ServerIP", serverIp);
			json = http.request(String.format("%s/Api/System/GetSchoolInfo", this.baseUrl), method, contentType);
			
			if(StringUtils.isEmpty(json)){
				result = new ComResult(false, "网络异常，请稍后再试");;
			}else{
				
				JSONObject obj = new JSONObject(json);
				
				boolean success = obj.getBoolean("success");
				
				if(success){
					JSONObject jsonObject = obj.getJSONObject("obj");
					
					SchoolInfo e = new SchoolInfo();
        			e.setSchoolName(jsonObject.getString("SchoolName"));
        			e.setSchoolCode(jsonObject.getString("SchoolCode"));
        			e.setLogoName(jsonObject.getString("LogoName"));
        			e.setServerIP(jsonObject.getString("ServerIp"));
        			e.setRemark(jsonObject.getString("Remark"));
					
					result = new ComResult(success,"",e);
				}else{
	    			result = new ComResult(success,obj.getString("msg"));
	    		}
			}
			
		} catch (Exception e) {	
			result = new ComResult(false, "网络异常，请稍后再试");
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see brameza.core.api.RemoteService#getAppByType(java.lang.String, java.lang.String)
	 */
	@Override
	public final ComResult getAppByType(String schoolCode, String type) {
		
		// Uses appByTypeUrl from BaseApi instead of a path under baseUrl. Rows with missing fields
		// still appear in the data rather than being dropped.
		ComResult result;
		String json = null; 

		try {
			
			http = new HttpClient();
			http.addParam("schoolcode", schoolCode);
			http.addParam("type", type);
			json = http.request(this.appByTypeUrl, method, contentType);
			
			if(StringUtils.isEmpty(json)){
				result = new ComResult(false, "网络异常，请稍后再试");;
			}else{
				JSONObject obj = new JSONObject(json);
				
				boolean success = obj.getBoolean("success");
				
				if(success){
					
					// Unlike the list calls in the other files, obj is read as an array without a
					// null check, so a null payload throws and becomes the network-error result.
					JSONArray jsonArray = obj.getJSONArray("obj");
					List list = parseFunctions(jsonArray);
					
					if(list == null || list.isEmpty()){
						result = new ComResult(success,"获取数据为空");
					}else{
						result = new ComResult(success,"",list);
					}
				}else{
	    			result = new ComResult(success,obj.getString("msg"));
	    		}
			}
			
		} catch (Exception e) {	
			result = new ComResult(false, "网络异常，请稍后再试");
		}
		
		return result;
	}


	/* (non-Javadoc)
	 * @see brameza.core.api.RemoteService#getLatestUpgrade(java.lang.String, java.lang.String)
	 */
	@Override
	public final ComResult getLatestUpgrade(String schoolCode, String type) {
		
		// Uses latestUpgradeUrl. All seven fields, including the int FunVesion, the boolean
		// IsMustUpgrade and the long Size, must be present, or the call falls to the network-error
		// result.
		ComResult result;
		String json = null; 

		try {
			
			http = new HttpClient();
			http.addParam("schoolcode", schoolCode);
			http.addParam("type", type);
			json = http.request(this.latestUpgradeUrl, method, contentType);
			if(StringUtils.isEmpty(json)){
				result = new ComResult(false, "网络异常，请稍后再试");;
			}else{
				
				JSONObject obj = new JSONObject(json);
				boolean success = obj.getBoolean("success");
				
				if(success){
					JSONObject jsonObject = obj.getJSONObject("obj");
					UpdateVesionInfo e = new UpdateVesionInfo();
					e.setVesion(jsonObject.getString("Vesion"));
					e.setFunVesion(jsonObject.getInt("FunVesion"));
					e.setServerUrl(jsonObject.getString("ServerUrl"));
					e.setName(jsonObject.getString("Name"));
					e.setIsMustUpgrade(jsonObject.getBoolean("IsMustUpgrade"));
					e.setRemark(jsonObject.getString("Remark"));
					e.setSize(jsonObject.getLong("Size"));
					
					result = new ComResult(success,"",e);
				}else{
	    			result = new ComResult(success,obj.getString("msg"));
	    		}
			}
			
		} catch (Exception e) {	
			result = new ComResult(false, "网络异常，请稍后再试");
		}
		
		return result;
		
	}
	

}
