/*
 * Wraps the PowerFee endpoints used to pay for electricity: getPayTypeList needs nothing,
 * getXiaoQu takes a pay-type code, getBuild adds a campus, and checkRoomExists and payFee add a
 * building and a room. The three list calls follow one pattern. Each builds a fresh HttpClient
 * with form parameters and requests a path under baseUrl. It then reads the success, obj and msg
 * fields of the JSON reply and turns obj into LookUp rows through parseLookUpList and parseLookUp,
 * where the kind constant picks which fields are read. Every public method returns a ComResult
 * rather than throwing, and the room check and payment hand the raw reply to the inherited
 * parseResult.
 */
package brameza.core.api2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.net.HttpClient;
import brameza.util.StringUtils;
import brameza.core.domain.ComResult;
import brameza.core.domain.LookUp;

/**
 * 电费类api
 */
public final class PowerFeeApi extends BaseApi {
	
	//区分解析的返回值类型:1-获取缴费类型列表；2-获取校区；3-获取楼栋列表 4-房型列表 5-房间金额
	private static int payTypeKind = 1;
	/**
	 * Campus and building rows share one branch in parseLookUp, which reads only Name and Value.
	 */
	private static int xiaoQuKind = 2;
	private static int buildKind = 3;
	/**
	 * parseLookUp has no branch for this kind or amountKind, so it returns null for them and such
	 * rows would be dropped from a list.
	 */
	private static int roomKind = 4;
	private static int	amountKind = 5;
	//支付结果
	private static int payResultKind = 6;
	
	
	
	/**
	 * Each request URL below is built by prefixing baseUrl, inherited from BaseApi.
	 */
	public PowerFeeApi(String url) {
		super(url);
	}
	
	/**
	 * Returns null, not an empty list, for an empty array, and callers test for both. Rows
	 * rejected by parseLookUp are skipped, so three rows with one unreadable entry give a list of
	 * two. An element that is not a JSON object makes getJSONObject throw, which ends the whole
	 * parse.
	 */
	private static List<LookUp> parseLookUpList(JSONArray jsonArray, int kind) throws JSONException{
		
		int len = jsonArray.length();
		if(len <= 0){
			return null;
		}
		
		List<LookUp> list = new ArrayList<LookUp>();
		for(int i = 0; i < len; i++){
			JSONObject obj = jsonArray.getJSONObject(i);
			LookUp e = parseLookUp(obj, kind);
			if(e != null)
			list.add(e);
		}
		
		return list;
	}


	/**
	 * A missing key, or a non-numeric ID for kind 1, is caught here. That single row yields null
	 * instead of failing the list.
	 */
	private static LookUp parseLookUp(JSONObject obj, int kind) {
		
		LookUp lookUp = null;
		
		try {
			if(kind == payTypeKind){
				lookUp = new LookUp();
				// ID arrives as a string and is parsed here; a non-numeric ID drops the row.
				lookUp.setID(Integer.parseInt(obj.getString("ID")));
				lookUp.setCode(obj.getString("Code"));
				lookUp.setValue(obj.getString("Value"));
				lookUp.setName(obj.getString("Name"));
			}else if(kind == xiaoQuKind || kind == buildKind){
				lookUp = new LookUp();
				lookUp.setName(obj.getString("Name"));
				lookUp.setValue(obj.getString("Value"));
			}
			
			
		} catch (JSONException | NumberFormatException ex) {
			ex.printStackTrace();
			return null;
		}
			
		
		
		return lookUp;
		
	}
	
	/**
	 * 获取支持的该功能的缴费类型列表
	 */
	public final ComResult getPayTypeList(){
		// Results: an empty body gives the network-error message. Success with an empty or null
		// payload gives success with the 获取数据为空 message and no data. Success with rows gives them
		// as data, and a server failure passes its msg through.
		ComResult result;
		String json = null; 
		// A new client is made on every call, so the request carries only the parameters added
		// here.
		http = new HttpClient();
		try {
			
			json = http.request(String.format("%s/Api/PowerFee/GetPayTypeList", this.baseUrl), method, contentType);
			if(StringUtils.isEmpty(json)){
				result = new ComResult(false, "网络异常，请稍后再试");;
			}else{
				
				JSONObject obj = new JSONObject(json);
				boolean success = obj.getBoolean("success");
				
				if(success){
					// The payload is first compared as text with null, and only otherwise is it
					// read as an array.
					if(!obj.getString("obj").equalsIgnoreCase("null")){
						JSONArray jsonArray = obj.getJSONArray("obj");
						List list = parseLookUpList(jsonArray, payTypeKind);
						if(list == null || list.isEmpty()){
							result = new ComResult(success,"获取数据为空");
						}else{
							result = new ComResult(success,"",list);
						}
					}else{
						result = new ComResult(success,"获取数据为空");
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
	 * 获取校区列表
	 */
	public final ComResult getXiaoQu(String payTypeCode){
		// Handles the envelope as getPayTypeList does, but sends the chosen pay-type code and
		// parses rows as campuses.
		ComResult result;
		String json = null; 
		http = new HttpClient();
		http.addParam("paytypecode", payTypeCode);
		try {
			
			json = http.request(String.format("%s/Api/PowerFee/GetXiaoQu", this.baseUrl), method, contentType);
			if(StringUtils.isEmpty(json)){
				result = new ComResult(false, "网络异常，请稍后再试");;
			}else{
				
				JSONObject obj = new JSONObject(json);
				boolean success = obj.getBoolean("success");
				
				if(success){
					if(!obj.getString("obj").equalsIgnoreCase("null")){
						JSONArray jsonArray = obj.getJSONArray("obj");
						List list = parseLookUpList(jsonArray, xiaoQuKind);
						if(list == null || list.isEmpty()){
							result = new ComResult(success,"获取数据为空");
						}else{
							result = new ComResult(success,"",list);
						}
					}else{
						result = new ComResult(success,"获取数据为空");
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
	 * 获取某类型下的楼栋列表
	 */
	public final ComResult getBuild(String payTypeCode, String xiaoQu){
		// Sends both the pay-type code and the campus value; rows are parsed with buildKind, which
		// reads the same fields as campuses.
		ComResult result;
		String json = null; 
		http = new HttpClient();
		http.addParam("paytypecode", payTypeCode);
		http.addParam("xiaoqu", xiaoQu); 
		try {
			
			json = http.request(String.format("%s/Api/PowerFee/GetBuild", this.baseUrl), method, contentType);
			if(StringUtils.isEmpty(json)){
				result = new ComResult(false, "网络异常，请稍后再试");;
			}else{
				
				JSONObject obj = new JSONObject(json);
				boolean success = obj.getBoolean("success");
				
				if(success){
					if(!obj.getString("obj").equalsIgnoreCase("null")){
						JSONArray jsonArray = obj.getJSONArray("obj");
						List list = parseLookUpList(jsonArray, buildKind);
						if(list == null || list.isEmpty()){
							result = new ComResult(success,"获取数据为空");
						}else{
							result = new ComResult(success,"",list);
						}
					}else{
						result = new ComResult(success,"获取数据为空");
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
	 * 检查room是否存在
	 */
	public final ComResult checkRoomExists(String payTypeCode, String xiaoQu, String build, String room){
		
		// Sends all four selection keys and does no result handling of its own; the caller gets
		// whatever parseResult makes of the reply.
		http = new HttpClient();
		http.addParam("paytypecode", payTypeCode);
		http.addParam("xiaoqu", xiaoQu); 
		http.addParam("build", build); 
		http.addParam("room", room); 
		
		String response = null;
		
		try {
			response  = http.request(String.format("%s/Api/PowerFee/IsExist", this.baseUrl), method, contentType);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		// If the request threw, response is still null here and that null is passed on.
		return parseResult(response);
	}
	
	/**
	 * 提交电费缴费
	 * @param pwd 密码
	 * @param xiaoQu 校区
	 * @param xiaoQuName 校区名
	 * @param build 楼栋
	 * @param buildName 楼栋名
	 * @param amount 金额
	 */
	public final ComResult payFee(String payTypeCode, String pwd, String xiaoQu, String xiaoQuName, String build, 
			String buildName, String room, String amount, String sessionToken){
		
		// Sends the selection, the amount text as given, the password and the session token under
		// the iPlanetDirectoryPro key; none of them is checked locally.
		http = new HttpClient();
		http.addParam("paytypecode", payTypeCode);
		http.addParam("pwd", pwd);
		http.addParam("xiaoqu", xiaoQu); 
		http.addParam("xiaoquName", xiaoQuName); 
		http.addParam("build", build); 
		http.addParam("buildName", buildName); 
		http.addParam("room", room); 
		http.addParam("amount", amount); 
		http.addParam("iPlanetDirectoryPro", sessionToken); 
		
		String response = null;
		
		try {
			
			response = http.request(String.format("%s/Api/PowerFee/DoPay", this.baseUrl), method, contentType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A failed request leaves response null, and parseResult receives it like any other reply.
		return parseResult(response);
	}
	
	
}
