/*
 * Applies the result of a news-page request to MyNews_ContentActivity on the UI thread. On code 0
 * with success it parses the JSON "obj" array and appends one entry per item to each of the
 * activity's parallel lists, so index i of titleList, contentList, receiverLists and the rest all
 * describe the same message. It then attaches or refreshes the adapter and advances pageNum. A
 * failed code 0 and any code 1 show an alert whose buttons are the NewsContent listeners. The
 * shared flags loadSucceeded and showProgress decide between first-load and next-page behaviour.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brameza.core.domain.Receiver;

final class NewsContentHandler extends Handler {

	NewsContentHandler(MyNews_ContentActivity paramMyNews_ContentActivity) {
		activity = paramMyNews_ContentActivity;
	}

	public void handleMessage(Message message) {
		// The notification bar is hidden for every message code before the switch.
		activity.notificationBar.setVisibility(View.GONE);
		switch (message.what) {
		case 0:
			activity.loadSucceeded = message.getData().getBoolean("success");
			if (activity.loadSucceeded) {
				try {
					JSONObject localJSONObject = new JSONObject(message
							.getData().getString("comResult"));
					// "obj" holds the item array as a JSON string, which is parsed a second time
					// below.
					if (!localJSONObject.getString("obj").equalsIgnoreCase(
							"null")) {

						JSONArray localJSONArray = new JSONArray(
								localJSONObject.getString("obj"));
						int length = localJSONArray.length();
						for (int i = 0; i < length; i++) {
							// A fresh receiver list is created per item, so each receiverLists
							// entry holds only that item's receivers.
							activity.receivers = new ArrayList<Receiver>();
							JSONObject localJSONObject1 = localJSONArray
									.getJSONObject(i);
							// The first item's ID is saved to the "setting" preferences.
							if (i == 0) {
								activity.getSharedPreferences("setting", Context.MODE_PRIVATE)
										.edit().putInt("bigContentID",
												localJSONObject1.getInt("ID")).commit();
							}
							activity.titleList
									.add(localJSONObject1.getString("Title"));
							activity.contentIdList.add(localJSONObject1
									.getString("ID"));
							activity.departmentList
									.add(localJSONObject1
											.getString("DepartmentName"));
							// StrCreateTime must have at least ten characters: characters 0-3
							// become the year, and characters 5-6 and 8-9 are joined with "/" as
							// month/day, skipping the separators at positions 4 and 7.
							activity.yearList
									.add(localJSONObject1
											.getString("StrCreateTime")
											.substring(0, 4));
							activity.monthList
									.add(localJSONObject1
											.getString("StrCreateTime")
											.substring(5, 7)
											+ "/"
											+ localJSONObject1
													.getString("StrCreateTime")
													.substring(8, 10));
							activity.senderList.add(localJSONObject1
									.getString("SenderName"));
							activity.readStateList.add(localJSONObject1
									.getString("Status"));
							activity.categoryIdList
									.add(localJSONObject1
											.getString("ContentCategoryID"));
							activity.contentList.add(localJSONObject1
									.getString("Context"));
							activity.isReadList.add(localJSONObject1
									.getBoolean("ContentIsRead"));

							// Receivers is read as a string and parsed as its own array; each
							// element needs IsRead, Name and StrCreateTime.
							JSONArray jArray = new JSONArray(
									localJSONObject1.getString("Receivers")); // 接收人
							int rLength = jArray.length();
							for (int j = 0; j < rLength; j++) {
								JSONObject r = jArray.getJSONObject(j);
								Receiver receiver = new Receiver();
								receiver.setIsRead(r.getBoolean("IsRead"));
								receiver.setReceiverName(r.getString("Name"));
								receiver.setDateTime(r
										.getString("StrCreateTime"));
								activity.receivers.add(receiver);
							}
							activity.receiverLists.add(activity.receivers);
							// New items start unchecked and collapsed.
							activity.checkedList.add(Boolean.valueOf(false));
							activity.expandedList.add(Boolean.valueOf(false));
							// The id is the index within this response, so each page's ids start
							// again at "0".
							activity.msgIdList.add(Integer.toString(i));
						}
						activity.listView.setCacheColorHint(Color.TRANSPARENT);
						// The adapter is only set on the first load, which is when showProgress is
						// true. Later pages grow the lists in place and tell the adapter.
						if (activity.showProgress)
							activity.listView.setAdapter(activity.adapter);
						else
							activity.adapter.notifyDataSetChanged();
						activity.footerText.setText("加载更多");
						// pageNum advances only when a non-empty page arrives, so the next load or
						// a retry asks for the following page.
						activity.pageNum = (1 + activity.pageNum);
					} else {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.schoolcard_success_null), Toast.LENGTH_SHORT)
								.show();
						activity.footerText.setText("加载完毕！没有更多数据");
						if (activity.showProgress)
							activity.nullView.setVisibility(View.VISIBLE);
					}

				} catch (JSONException localJSONException) {
					// A parse failure stops the loop partway; items appended before it stay in the
					// lists, while pageNum and the footer text are unchanged.
					localJSONException.printStackTrace();
				}
			} else if (!activity.isFinishing()) {
				// The failure dialog is skipped once the activity is finishing; its buttons are
				// cancel and retry.
				new AlertDialog.Builder(activity)
						.setTitle(
								activity.getResources().getString(
										R.string.schoolcard_transrech_promt))
						.setIcon(R.drawable.schoolcard_error)
						.setMessage(message.getData().getString("msg"))
						.setPositiveButton("取消",
								new NewsContentDismissListener(this))
						.setNeutralButton(
								activity.getResources().getString(
										R.string.schoolcard_reget),
								new NewsContentDialogRetryListener(this))
						.show();
			}
			break;
		// Code 1 does not touch loadSucceeded, so the showProgress reset below keeps the effect of
		// the previous message.
		case 1:
			if (!activity.isFinishing())
				new AlertDialog.Builder(activity)
						.setTitle(
								activity.getResources().getString(
										R.string.schoolcard_transrech_promt))
						.setIcon(R.drawable.schoolcard_error)
						.setMessage(message.getData().getString("msg"))
						.setPositiveButton("取消",
								new NewsContentErrorDismissListener(this))
						.setNeutralButton(
								activity.getResources().getString(
										R.string.schoolcard_reget),
								new NewsContentErrorRetryListener(this)).show();
			break;
		}
		// The footer resets after every message code, the progress flag once a load has succeeded.
		activity.footerProgress.setVisibility(View.GONE);
		if (activity.loadSucceeded)
			activity.showProgress = false;
	}

	final MyNews_ContentActivity activity;

}
