/*
 * Sends user-center requests to add a question or update a phone number and returns the raw
 * response text rather than a parsed ComResult. Each call builds a new HttpClient in the client
 * field; if the request throws, the exception is dropped and null is returned.
 */
package brameza.core.api2;

import brameza.net.HttpClient;
import brameza.core.api.UserInfoService;

/**
 * 用户中心api
 */
public final class UserInfoApi extends BaseApi implements UserInfoService{

	/**
	 * Holds the client of the latest call; each method replaces it before adding parameters.
	 */
	protected HttpClient client;
	
	public UserInfoApi(String url) {
		super(url);
	}
	
	@Override
	public final String addQuestion(String id, String question, String clientType) {
		String json = null;
		
		try {
			client = new HttpClient();
			client.addParam("id", id);
			client.addParam("question", question);
			client.addParam("clienttype", clientType);
			
			json = client.request(String.format("%s/Api/Question/AddQuestion", this.baseUrl), method, contentType);
			
		} catch (Exception e) {
		}
		
		return json;
	}
	
	@Override
	public final String updatePhone(String systemUserId, String phone, String sessionToken) {
		
		String json = null;
		
		try {
			client = new HttpClient();
			client.addParam("systemUserID", systemUserId);
			client.addParam("phone", phone);
			client.addParam("iPlanetDirectoryPro", sessionToken);
			json = client.request(String.format("%s/Api/Account/UpdatePhone", this.baseUrl), method, contentType);
		} catch (Exception e) {
		}
		return json;
	}

}
