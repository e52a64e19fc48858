/*
 * Handles replies to setMessageIsReaded reports. On success it marks each id from the reply as
 * read in the local store and sets idsSynced; on failure, or on what 1, it clears idsSynced.
 */
package brameza.schoolcard.notification;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReadIdHandler extends Handler {
	final MyService service;

	ReadIdHandler(MyService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 上传已阅读消息的id后，把返回的id在数据库中标为已读，也考虑上传失败的情况
			if (msg.getData().getBoolean("success")) {
				JSONObject outJson;
				try {
					outJson = new JSONObject(msg.getData()
							.getString("comResult"));
					JSONArray jsonArray = outJson.getJSONArray("obj");
					// Only the first array element is read, as a comma-separated id list: "7,9"
					// marks 7 and 9 as read.
					String str = jsonArray.getString(0);
					String[] splitStrings = str.split(",");
					for (String id : splitStrings) {
						service.dataStore.markAsRead(service.studentNo, id);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Set even when parsing failed, since the JSONException is caught above.
				service.idsSynced = true;
			} else {
				service.idsSynced = false;
			}
			break;
		case 1:
			service.idsSynced = false;
			break;
		default:
			break;
		}
	}
}
