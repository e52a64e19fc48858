/*
 * Applies the result of a single-message request to MyNewsDetailsActivity on the UI thread. A
 * successful code 0 parses the JSON "obj" object into a MyNewsDetailsInfo and hands it to
 * showDetails. A failed code 0 and any code 1 show an alert with a cancel button that closes it
 * and a retry button whose listener does nothing. The loading bar is hidden first, for every code.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.core.domain.MyNewsDetailsInfo;

/**
 * 信息内容回调
 * 
 */
final class NewsDetailsHandler extends Handler {

	NewsDetailsHandler(MyNewsDetailsActivity paramMyNewsDetailsActivity) {
		activity = paramMyNewsDetailsActivity;
	}

	public void handleMessage(Message message) {
		activity.loadingBar.setVisibility(View.GONE);
		
		switch (message.what) {
		case 0:
			// loaded keeps this response's success flag on the activity.
			activity.loaded = message.getData().getBoolean("success");
			if (activity.loaded) {
				try {
					JSONObject localJSONObject = new JSONObject(message.getData()
							.getString("comResult"));
					if (!localJSONObject.getString("obj").equalsIgnoreCase(
							"null")) {
						// All nine keys must be present; a missing one throws here, showDetails is
						// never called, and the user gets no message.
						try {
							JSONObject localJSONObject1 = new JSONObject(
									localJSONObject.getString("obj"));
							MyNewsDetailsInfo localMyNewsDetailsInfo = new MyNewsDetailsInfo();
							localMyNewsDetailsInfo.setID(localJSONObject1
									.getString("ID"));
							localMyNewsDetailsInfo.setStrCreateTime(localJSONObject1
									.getString("StrCreateTime"));
							localMyNewsDetailsInfo.setTitle(localJSONObject1
									.getString("Title"));
							localMyNewsDetailsInfo.setContext(localJSONObject1
									.getString("Context"));
							localMyNewsDetailsInfo
									.setContentCategoryID(localJSONObject1
											.getString("ContentCategoryID"));
							localMyNewsDetailsInfo.setSenderID(localJSONObject1
									.getString("SenderID"));
							localMyNewsDetailsInfo.setSenderName(localJSONObject1
									.getString("SenderName"));
							localMyNewsDetailsInfo
									.setDepartmentName(localJSONObject1
											.getString("DepartmentName"));
							localMyNewsDetailsInfo.setStatus(localJSONObject1
									.getString("Status"));
							activity.showDetails(
									localMyNewsDetailsInfo);
						} catch (Exception localException) {
							localException.printStackTrace();
							// This break leaves the switch, the same place the normal flow
							// reaches.
							break;
						}
						
					} else {
						// An "obj" whose text is null, in any case, gives a short toast instead of
						// details.
						Toast.makeText(activity, "数据异常",
								1000).show();
					}
				} catch (JSONException localJSONException) {
					localJSONException.printStackTrace();
				}
			} else if (!activity.isFinishing()) {
				// The retry listener's click has no effect of its own.
				new AlertDialog.Builder(activity)
						.setTitle(
								activity.getResources().getString(
										R.string.schoolcard_transrech_promt))
						.setIcon(R.drawable.schoolcard_error)
						.setMessage(message.getData().getString("msg"))
						.setPositiveButton("取消",
								new NewsDetailsDismissListener(this))
						.setNeutralButton(
								activity.getResources().getString(
										R.string.schoolcard_reget),
								new NewsDetailsNoopListener(this)).show();
			}
			break;
		case 1:
			if (!activity.isFinishing())
				new AlertDialog.Builder(activity)
						.setTitle(
								activity.getResources().getString(
										R.string.schoolcard_transrech_promt))
						.setIcon(R.drawable.schoolcard_error)
						.setMessage(message.getData().getString("msg"))
						.setPositiveButton("取消",
								new NewsDetailsRetryDismissListener(this))
						.setNeutralButton(
								activity.getResources().getString(
										R.string.schoolcard_reget),
								new NewsDetailsRetryNoopListener(this)).show();
			break;
		}
	}

	final MyNewsDetailsActivity activity;

}
