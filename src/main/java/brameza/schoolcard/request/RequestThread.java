/*
 * Runs one dispatcher request on a background thread and reports the outcome to a Handler as a
 * Message whose Bundle holds comResult, success and msg. execute stores the dispatcher and context
 * and then starts the thread, so a second execute throws from start. The result must be JSON with
 * obj, success and msg keys; any dispatch or parse error becomes a what=1 message.
 */
package brameza.schoolcard.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brameza.schoolcard.activity.R;

/**
 * 业务请求线程
 * 
 */
public final class RequestThread extends Thread {

	private Handler handler = null;
	private final RequestParams request;
	RequestDispatcher dispatcher;
	Context context;

	public RequestThread(Handler handler, RequestParams request) {
		this.handler = handler;
		this.request = request;
	}

	public final void execute(RequestDispatcher dispatcher, Context context) {
		this.dispatcher = dispatcher;
		this.context = context;
		start();
	}

	@Override
	public final void run() {
		super.run();
		String result = null;
		try {
			result = dispatcher.dispatch(request);
			JSONObject resultJson = new JSONObject(result);
			String obj = resultJson.getString("obj");
			// Data counts as present only when success is true and obj is not the text "null" in
			// any case, which getString returns for a JSON null. Otherwise what stays 0, success
			// keeps the server's value, and msg is the local empty-result text.
			if (resultJson.getBoolean("success") && !obj.equalsIgnoreCase("null")) {
				Message message = handler.obtainMessage();
				Bundle data = new Bundle();
				message.what = 0;
				data.putString("comResult", result);
				data.putBoolean("success", resultJson.getBoolean("success"));
				data.putString("msg", resultJson.getString("msg"));
				message.setData(data);
				handler.sendMessage(message);
			} else {
				Message message = handler.obtainMessage();
				Bundle data = new Bundle();
				message.what = 0;
				data.putString("comResult", result);
				data.putBoolean("success", resultJson.getBoolean("success"));
				data.putString("msg", context.getResources().getString(R.string.schoolcard_success_null));
				message.setData(data);
				handler.sendMessage(message);
			}
		} catch (Exception exception) {
			Message message = handler.obtainMessage();
			Bundle data = new Bundle();
			// comResult may be null here if dispatch threw, and success is put as the string
			// "false", unlike the boolean in what=0 messages.
			message.what = 1;
			data.putString("comResult", result);
			data.putString("msg", context.getResources().getString(R.string.schoolcard_fail));
			data.putString("success", "false");
			message.setData(data);
			handler.sendMessage(message);
		}
	}
}
