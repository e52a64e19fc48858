/*
 * Processes the reply to the getMyMessage news request. For each returned item it posts a
 * notification that opens MyNewsActivity. It also stores the first item's ID under "bigContentID1"
 * plus the student number, and SyncThread sends that stored ID as the status of its next news
 * request.
 */
package brameza.schoolcard.notification;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import brameza.core.domain.MyCardMessageInfo;
import brameza.schoolcard.activity.MyNewsActivity;

final class NewsHandler extends Handler {
	final MyService service;

	NewsHandler(MyService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// success
			if (msg.getData().getBoolean("success")) {
				try {
					JSONObject jsonObject = new JSONObject(msg.getData()
							.getString("comResult"));
					if (!jsonObject.getString("obj").equalsIgnoreCase("null")) {
						// 获取到数据，解析
						JSONArray jsonArray = new JSONArray(jsonObject
								.getString("obj"));
						int count = jsonArray.length();

						// 第一条消息的ID存入"bigContentID1"+studentNo
						for (int i = 0; i < count; i++) {
							// 用于显示的MyCardMessageInfo
							MyCardMessageInfo tmp = new MyCardMessageInfo();
							jsonObject = jsonArray.getJSONObject(i);

							tmp.setTitle(jsonObject.getString("Title"));
							tmp.setContext(jsonObject.getString("Context"));

							// Only the first entry's ID is saved: an ID of 42 is stored as the
							// text 42, which SyncThread later parses back to an int.
							if (i == 0) {
								SharedPreferences.Editor editor = service.prefs.edit();
								editor.putString(
										"bigContentID1" + service.studentNo,
										jsonObject.getInt("ID") + "");
								editor.commit();
							}
							// Ids start at newCount so they follow the card notifications: with 3
							// card messages, the news items get ids 3, 4, 5 and onward.
							NotificationHelper
									.showNotification(service,
											MyNewsActivity.class, service.newCount
													+ i, tmp.getContext(),
											tmp.getTitle(), tmp.getContext());
						}

					}
				} catch (Exception e) {

					// A malformed entry stops the loop; notifications already posted stay shown.
					e.printStackTrace();

				}
			}
			break;

		default:
			break;
		}
	}

}
