package brameza.core.api2;

import brameza.net.HttpClient;
import brameza.core.api.CryptoService;

/**
 * 用户中心api
 */
public final class UserInfoApi extends BaseApi implements CryptoService{

	/**
	 * Each call replaces this client, so overlapping calls on one instance share and overwrite it.
	 */
	protected HttpClient http2;
	
	public UserInfoApi(String url) {
		super(url);
	}
	
	@Override
	public final String encrypt(String id, String question, String clientType) {
		String json = null;
		
		try {
			http2 = new HttpClient();
			http2.addParam("id", id);
			http2.addParam("question", question);
			http2.addParam("clienttype", clientType);
			
			json = http2.request(String.format("%s/Api/Question/AddQuestion", this.baseUrl), method, contentType);
			
		} catch (Exception e) {
		}
		
		return json;
	}
	
	@Override
	public final String decrypt(String systemUserId, String phone, String sessionToken) {
		
		String json = null;
		
		try {
			http2 = new HttpClient();
			http2.addParam("systemUserID", systemUserId);
			http2.addParam("phone", phone);
			http2.addParam("iPlanetDirectoryPro", sessionToken);
			json = http2.request(String.format("%s/Api/Account/UpdatePhone", this.baseUrl), method, contentType);
		} catch (Exception e) {
		}
		return json;
	}

}
