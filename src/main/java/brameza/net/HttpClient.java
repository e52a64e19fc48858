package brameza.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 发送http请求
 */
public final class HttpClient {

	// Post参数集合
	private Map params;
	/**
	 * Form encoding is the default used by post and postForStream.
	 */
	private String contentType = "application/x-www-form-urlencoded;";
	private String method = "POST";

	// 打开连接
	private static InputStream openConnection(String url, String Method, String contentType, byte[] PostData)
			throws IOException {
		// Opens the connection and always sends a body. Returns the response stream only for
		// status 200, otherwise null.
		Log.i("DoConnection", url + ";" + Method + ";" + contentType);
		HttpURLConnection connection;
		connection = (HttpURLConnection) (new URL(url)).openConnection();

		connection.setRequestMethod(Method);
		connection.setReadTimeout(30000);
		connection.setConnectTimeout(30000);
		connection.setRequestProperty("Content-Type", contentType);
		byte[] data = PostData;
		// A null body is sent as zero bytes so that Content-Length is still set.
		if (data == null) {
			data = new byte[0];
		}
		Log.i("RequestDateLength", data.length + "");
		connection.setRequestProperty("Content-Length", String.valueOf(data.length));

		// Output has to be enabled before getOutputStream, or the body cannot be written.
		connection.setDoOutput(true);

		OutputStream outStream = connection.getOutputStream();
		outStream.write(data);
		outStream.flush();
		outStream.close();
		Log.i("responseCode", connection.getResponseCode() + "");
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return connection.getInputStream();
		} else {
			return null;
		}
	}

	/*
	 * 拼接参数
	 */
	private byte[] encodeParams() throws IOException {
		// Returns null when no parameters were added, and openConnection turns that into an empty
		// body.
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder("");
		// Appends "&" after every pair, so the last character is cut off below. Values are
		// URL-encoded as UTF-8 (a null value is sent as "null"), and HashMap order is not fixed.
		for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext(); sb.append("&")) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			sb.append((String) entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		String postData = sb.toString().substring(0, sb.toString().length() - 1);
		// Only the names are logged: the values carry the session token and passwords.
		Log.i("PostDate", params.keySet().toString());
		// Uses the platform default charset.
		return postData.getBytes();
	}

	/**
	 * 添加参数
	 * 
	 * @param param 参数名
	 * @param obj 参数值
	 */
	public final void addParam(String param, Object obj) {
		if (this.params == null) {
			this.params = new HashMap();
		}
		this.params.put(param, obj);
	}

	/**
	 * POST方式请求
	 */
	public final String post(String url) throws IOException {

		// Sends the parameters with POST and form encoding.
		return request(url, this.method, this.contentType);
	}

	public final String post(String url, String Method, String contentType) throws IOException {
		return request(url, Method, contentType);
	}

	/**
	 * 请求
	 */
	public final String request(String url, String Method, String contentType) throws IOException {

		// A non-200 response gives inStream null, so the result is "" rather than an exception.
		InputStream inStream = openConnection(url, Method, contentType, encodeParams());
		String ResponseString = "";
		if (inStream != null) {
			byte[] data = new byte[1024];
			int readCount = 0;
			ByteArrayOutputStream outStr = new ByteArrayOutputStream();
			while ((readCount = inStream.read(data)) != -1) {
				outStr.write(data, 0, readCount);
			}
			outStr.close();
			inStream.close();
			data = outStr.toByteArray();
			// The body is decoded with the platform default charset.
			ResponseString = new String(data);
			Log.i("ResponseString", ResponseString);
		}
		return ResponseString;
	}

	/**
	 * The caller owns the returned stream and must close it. It is null for any status other than
	 * 200.
	 */
	public final InputStream postForStream(String url) throws IOException {

		return openConnection(url, this.method, this.contentType, encodeParams());
	}

}
