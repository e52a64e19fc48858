/*
 * Processes the reply to the getMyCardMessage request. It first reports every locally unread card
 * message as read. It then walks the returned messages. A message whose Flag differs from the Flag
 * stored under its Type is shown as a notification, inserted into the database and remembered; one
 * with the same Flag is reported as read on its own. New message ids are reported together at the
 * end, and each report's reply goes to readHandler.
 */
package brameza.schoolcard.notification;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import brameza.core.domain.MyCardMessageInfo;
import brameza.schoolcard.activity.MyCardMessageActivity;
import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.MyApplication;

final class CardMessageHandler extends Handler {
	final MyService service;

	CardMessageHandler(MyService service) {
		this.service = service;
	}

	/*
	 * 
	 * 推送启动
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// success
			// Only what 0 with success true is processed; anything else is ignored.
			if (msg.getData().getBoolean("success")) {
				try {
					JSONObject jsonObject = new JSONObject(msg.getData()
							.getString("comResult"));
					// The obj field arrives as a string; the literal text null, in any letter
					// case, means no messages.
					if (!jsonObject.getString("obj").equalsIgnoreCase("null")) {
						// 获取到数据，解析
						// 上传服务器用户已阅读的推送消息
						try {
							// This block has its own catch, so a database or request failure here
							// does not stop the messages below from being parsed.
							List<MyCardMessageInfo> cardMsg = service.dataStore
									.findUnread(service.studentNo);
							// 读取失败,或者数据库中未读消息为0时不上传
							if (cardMsg != null && cardMsg.size() != 0) {
								String msgId = "";
								for (MyCardMessageInfo info : cardMsg) {
									msgId += info.getMessageID() + ",";
								}
								// Ids 7 and 9 build "7,9," and the trailing comma is cut, giving
								// "7,9".
								if (msgId != null && !msgId.equals("")) {
									msgId = msgId.substring(0,
											msgId.length() - 1);
									// 服务请求post上去
									service.connection = new RequestDispatcher(
											MyApplication.getServerUrl());
									service.request = new RequestParams();
									service.request
											.setReadStatus(service.studentNo);
									service.request.setMessageId(msgId);
									service.request
											.setAction("setMessageIsReaded");
									new RequestThread(service.readHandler,
											service.request)
											.execute(service.connection,
													service);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("数据库读取id设置已读", "错了");
						}

						JSONArray jsonArray = new JSONArray(jsonObject
								.getString("obj"));
						int count = jsonArray.length();
						// newCount is the number of returned entries; NewsHandler offsets its
						// notification ids by it so that they start after these.
						service.newCount = count;
						// 存入预期寄存器
						service.lastIds = "";
						for (int i = 0; i < count; i++) {
							jsonObject = jsonArray.getJSONObject(i);
							// Prefs keep the last Flag seen for each Type; an equal Flag takes the
							// else branch, which only reports that ID as read.
							String lastid = service.prefs.getString(
									jsonObject.getString("Type").trim(), "");
							if (!jsonObject.getString("Flag").equals(lastid)) {
								// 用于显示的MyCardMessageInfo
								MyCardMessageInfo tmp = new MyCardMessageInfo();
								tmp.setTitle(jsonObject.getString("Title")
										.trim());
								tmp.setContext(jsonObject.getString("Context")
										.trim());
								tmp.setFlag(jsonObject.getString("Flag").trim());
								tmp.setType(jsonObject.getString("Type").trim());
								tmp.setName(jsonObject.getString("Title")
										.trim());
								tmp.setMessageID(jsonObject.getString("ID")
										.trim());
								tmp.setIsRead("false");
								tmp.setIsDelete("false");
								tmp.setUserID(service.studentNo);
								// Index i is the notification id, so a later reply reuses ids 0, 1
								// and so on and replaces what is still shown.
								NotificationHelper.showNotification(
										service, MyCardMessageActivity.class,
										i, tmp.getContext(), tmp.getTitle(),
										tmp.getContext());

								// 插入新记录到数据库
								service.dataStore.insert(tmp);
								service.lastIds += tmp.getMessageID() + ",";

								String tmpFlag = jsonObject.getString("Flag")
										.trim();
								// The Flag is saved under its Type only after the notification and
								// insert, so the next reply carrying the same Flag goes to the
								// else branch.
								SharedPreferences.Editor editor = service.prefs.edit();
								editor.putString(tmp.getType(), tmpFlag);
								editor.commit();
							} else {
								// 上传服务器用户已阅读的推送消息
								service.connection = new RequestDispatcher(
										MyApplication.getServerUrl());
								service.request = new RequestParams();
								service.request
										.setReadStatus(service.studentNo);
								service.request
										.setMessageId(jsonObject.getString("ID")
												.trim());
								service.request
										.setAction("setMessageIsReaded");
								new RequestThread(service.readHandler,
										service.request).execute(
										service.connection, service);
							}
						}

						// lastIds is emptied before the loop and grows only when a new message was
						// stored, so the empty case sends nothing.
						if (service.lastIds == null
								|| service.lastIds.equals("")) {

						} else {
							service.lastIds = service.lastIds.substring(0,
									service.lastIds.length() - 1);
							// 上传服务器用户已阅读的推送消息
							service.connection = new RequestDispatcher(
									MyApplication.getServerUrl());
							service.request = new RequestParams();
							service.request.setReadStatus(service.studentNo);
							service.request.setMessageId(service.lastIds);
							service.request.setAction("setMessageIsReaded");
							new RequestThread(service.readHandler,
									service.request).execute(
									service.connection, service);

						}
					}

				} catch (Exception e) {

					// Any JSON error ends processing of the rest of the list; entries already
					// handled keep their inserts and saved Flags.
					e.printStackTrace();
				}
			}
			break;
		}
	}
}
