package brameza.core.api2;

import brameza.core.api.TextService;
import brameza.net.HttpClient;

/**
 * Each call posts to one server path and returns the raw response body; any exception is swallowed
 * and the method returns null, so callers must treat null as failure.
 */
public final class NoticeApi extends BaseApi implements TextService
{

	public NoticeApi(String baseUrl)
	{
		super(baseUrl);
	}
	/**
	 * Replaced with a new client on every call, so parameters never carry over between requests;
	 * concurrent calls on one instance share this field and can overwrite each other's client.
	 */
	protected HttpClient client;
	protected String text = "";
	
	@Override
	public final String getVersion()
	{
		String result = null;
		try
		{
			client  = new HttpClient();
			// This call adds no parameters, so the request body holds only what the client sends
			// by default.
			result = client.post(this.baseUrl + "/Api/System/GetCopyrightContact", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String getText(String textType)
	{
		String result = null;
		try
		{

			this.client = new HttpClient();
			this.client.addParam("contentId", textType);
			result = this.client.post(this.baseUrl + "/Api/Notice/GetContent", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String getTextAt(String sno, int startPos)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("userid", sno);
			// The int start position is sent under the "bigContentID" key.
			this.client.addParam("bigContentID", startPos);
			result = this.client.post(this.baseUrl + "/Api/SynNotice/GetMyMessage", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String getTextRange(String account, int sortUp, int sortDesc)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("senderId", account);
			// The sortUp and sortDesc arguments are sent as the page index and page size, in that
			// order.
			this.client.addParam("pageIndex", sortUp);
			this.client.addParam("pageSize", sortDesc);
			result = this.client.post(this.baseUrl + "/Api/Notice/GetSendList", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String getTextRegion(String sno, int pageIndex, int pageSize, int startPos) 
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("pageIndex", pageIndex);
			this.client.addParam("userId", sno);
			this.client.addParam("pageSize", pageSize);
			// The startPos argument is sent as the "type" field.
			this.client.addParam("type", startPos);
			result = this.client.post(this.baseUrl + "/Api/Notice/GetMesList", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String getTextFor(String textType, String sno)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("contentId", textType);
			this.client.addParam("userId", sno);
			// This marks the content as read for the user rather than only fetching text.
			result = this.client.post(this.baseUrl + "/Api/Notice/SetIsReaded", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}

	@Override
	public final String getTextForIndex(String sno, String textType,
			int typeIdx) {
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("userId", sno);
			this.client.addParam("contentId", textType);
			this.client.addParam("type", typeIdx);
			// The typeIdx value is sent as "type" and selects the server action on this record.
			result = this.client.post(this.baseUrl + "/Api/Notice/SetIsReadOrDelRec", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String fetchByName(String sno)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("userId", sno);
			// The return value is the raw count response, not a parsed number.
			result = this.client.post(this.baseUrl + "/Api/Notice/GetUnReadCount", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String fetchByNamePair(String textType, String sno)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("contentId", textType);
			this.client.addParam("userId", sno);
			// Deletes the received notice for the given user.
			result = this.client.post(this.baseUrl + "/Api/Notice/DelReceive", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String checkText(String textType)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("contentId", textType);
			result = this.client.post(this.baseUrl + "/Api/Notice/GetRecByContent", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String checkTextPair(String sno, String pushedIds)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("sno", sno);
			this.client.addParam("ids", pushedIds);
			// The ids string is passed through unchanged; its format is whatever the server
			// expects.
			result = this.client.post(this.baseUrl + "/Api/SynNotice/SetMsgIsPushed", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String decodeText(String sno)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("sno", sno);
			result = this.client.post(this.baseUrl + "/Api/SynNotice/GetMySnoMessage", this.method, this.contentType);
		}
		catch (Exception localException) {}
		return result;
	}
}
