/*
 * Implements NoticeService as thin calls to notice and message endpoints. Each method stores a
 * fresh HttpClient in the client field, adds its arguments as form parameters and posts to baseUrl
 * plus a fixed path using the inherited method and content type. It returns the reply text
 * unparsed. Any exception thrown while building or posting is caught and dropped, so the method
 * returns null and callers must check for null. Because every call replaces client, no parameter
 * carries over from an earlier request.
 */
package brameza.core.api2;

import brameza.core.api.NoticeService;
import brameza.net.HttpClient;

public final class NoticeApi extends BaseApi implements NoticeService
{

	public NoticeApi(String baseUrl)
	{
		super(baseUrl);
	}
	/**
	 * Overwritten at the start of every method, so it only ever holds the client of the latest
	 * request.
	 */
	protected HttpClient client;
	protected String text = "";
	
	/**
	 * Sends no parameters and posts to the System path, not a Notice path.
	 */
	@Override
	public final String getCopyrightContact()
	{
		String result = null;
		try
		{
			client  = new HttpClient();
			result = client.post(this.baseUrl + "/Api/System/GetCopyrightContact", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String getContent(String contentId)
	{
		String result = null;
		try
		{

			this.client = new HttpClient();
			this.client.addParam("contentId", contentId);
			result = this.client.post(this.baseUrl + "/Api/Notice/GetContent", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	/**
	 * sno is sent under the key "userid" with a lowercase d, and bigContentId as "bigContentID".
	 * These differ from the "userId" key the Notice endpoints use, so the names must match what
	 * this SynNotice endpoint expects.
	 */
	@Override
	public final String getMyMessage(String sno, int bigContentId)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("userid", sno);
			this.client.addParam("bigContentID", bigContentId);
			result = this.client.post(this.baseUrl + "/Api/SynNotice/GetMyMessage", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	/**
	 * senderId, pageIndex and pageSize are forwarded as given, with no local range check.
	 */
	@Override
	public final String getSendList(String senderId, int pageIndex, int pageSize)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("senderId", senderId);
			this.client.addParam("pageIndex", pageIndex);
			this.client.addParam("pageSize", pageSize);
			result = this.client.post(this.baseUrl + "/Api/Notice/GetSendList", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	/**
	 * sno is sent as "userId", and type is forwarded as a plain int without local validation.
	 */
	@Override
	public final String getMesList(String sno, int pageIndex, int pageSize, int type) 
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("pageIndex", pageIndex);
			this.client.addParam("userId", sno);
			this.client.addParam("pageSize", pageSize);
			this.client.addParam("type", type);
			result = this.client.post(this.baseUrl + "/Api/Notice/GetMesList", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	/**
	 * Takes contentId first and sno second, the reverse of setIsReadOrDelRec. Both are Strings, so
	 * the compiler will not catch swapped arguments.
	 */
	@Override
	public final String setIsReaded(String contentId, String sno)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("contentId", contentId);
			this.client.addParam("userId", sno);
			// This marks the content as read for the user rather than fetching it.
			result = this.client.post(this.baseUrl + "/Api/Notice/SetIsReaded", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}

	/**
	 * Takes sno first and contentId second, opposite to setIsReaded and delReceive.
	 */
	@Override
	public final String setIsReadOrDelRec(String sno, String contentId,
			int type) {
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("userId", sno);
			this.client.addParam("contentId", contentId);
			this.client.addParam("type", type);
			// The type value selects the server action on this record.
			result = this.client.post(this.baseUrl + "/Api/Notice/SetIsReadOrDelRec", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String getUnReadCount(String sno)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("userId", sno);
			result = this.client.post(this.baseUrl + "/Api/Notice/GetUnReadCount", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String delReceive(String contentId, String sno)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("contentId", contentId);
			this.client.addParam("userId", sno);
			result = this.client.post(this.baseUrl + "/Api/Notice/DelReceive", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	@Override
	public final String getRecByContent(String contentId)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("contentId", contentId);
			result = this.client.post(this.baseUrl + "/Api/Notice/GetRecByContent", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	/**
	 * Uses the SynNotice path and sends the user as "sno" and pushedIds as "ids". The ids string
	 * is passed through unchanged, so its separator format is the caller's to match.
	 */
	@Override
	public final String setMsgIsPushed(String sno, String pushedIds)
	{
		String result = null;
		try
		{
			this.client = new HttpClient();
			this.client.addParam("sno", sno);
			this.client.addParam("ids", pushedIds);
			result = this.client.post(this.baseUrl + "/Api/SynNotice/SetMsgIsPushed", this.method, this.contentType);
		}
		catch (Exception localException)
		{
		}
		return result;
	}
	/**
	 * Like setMsgIsPushed, sends the user under "sno" rather than "userId".
	 */
	@Override
	public final String getMySnoMessage(String sno)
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
