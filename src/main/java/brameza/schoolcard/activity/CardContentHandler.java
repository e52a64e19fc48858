/*
 * Turns the reply to a notice page request into list rows for CardNotification_ContentActivity. A
 * message with what 0 carries a success flag and, on success, a JSON text whose "obj" field holds
 * the page as an array; each element is split into the activity's parallel lists, which the
 * adapter reads by position. A failure, or a message with what 1, shows a dialog whose retry
 * buttons call loadPage for the current page. pageIndex and showProgress change only after a
 * success, so they decide the next page number and whether the adapter is set or just refreshed.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：在创建CardNotification_ContentActivity时，异步接收线程消息的Handler
 * 
 * 
 */
final class CardContentHandler extends Handler {

	/**
	 * Activity whose lists, views and paging fields this handler reads and writes; the dialog
	 * listeners reach the activity through this field.
	 */
	final CardNotification_ContentActivity activity;

	CardContentHandler(CardNotification_ContentActivity cardNotification_ContentActivity) {
		activity = cardNotification_ContentActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 底部加载菊花去除
		activity.progressBar.setVisibility(View.GONE);
		String comResult = null;
		String message = null;
		// 判断内部消息传递参数，执行对应操作
		switch (msg.what) {
		case 0:
			activity.loadSucceeded = msg.getData().getBoolean("success");
			if (activity.loadSucceeded) {
				try {
					comResult = msg.getData().getString("comResult");
					JSONObject jsonObject1 = new JSONObject(comResult);
					
					if(!jsonObject1.getString("obj").equalsIgnoreCase("null"))
					{
						// The "obj" text is parsed a second time as an array. An empty array adds
						// no rows but still advances pageIndex below.
						JSONArray infoArray = new JSONArray(jsonObject1.getString("obj"));
						int count=infoArray.length();
						for (int i = 0; i < count; i++) {
									JSONObject jsonObject = infoArray.getJSONObject(i);
									// 加载一卡通告知内容
									activity.itemTitles.add(jsonObject.getString("BZ"));
									activity.itemIds.add(jsonObject.getString("FBXXID"));
									activity.itemSenders.add(jsonObject.getString("FBZ"));
									// CJSJ must have at least 8 characters. For "12345678" the
									// year is "1234" and the month/day text is "56/78". A shorter
									// value throws StringIndexOutOfBoundsException, which the
									// JSONException catch below does not take.
									activity.itemYears.add(jsonObject.getString("CJSJ").substring(0, 4));
									activity.itemMonthDays.add(jsonObject.getString("CJSJ").substring(4,6)+"/"+ jsonObject.getString("CJSJ").substring(6, 8));
									activity.itemNumbers.add(jsonObject.getString("FWCS"));
									// 0 marks the row unread. The item click listener sets it to
									// 1, and the adapter then shows the row in grey.
									activity.readFlags.add(0);
									// rowIndexes drives getCount, so it must receive exactly one
									// entry per item added above.
									activity.rowIndexes.add(i+"");
						}
						// 列表缓存背景设为透明
						activity.listView.setCacheColorHint(Color.TRANSPARENT);
						activity.footerView.setVisibility(View.VISIBLE);
						// The footer is added only while the list has none; CardContentScrollListener
						// removes it while the end of the list is out of view.
						if (activity.listView.getFooterViewsCount() == 0)
							activity.listView.addFooterView(activity.footerView);
							// 新获取的一卡通告知通显示，显示的是第二页和之后的数数据时，不会执行下面代码
						if(activity.showProgress)
						activity.listView.setAdapter(activity.adapter);
						else
						activity.adapter.notifyDataSetChanged();
						activity.loadingText.setText("加载更多");
						// This advances the page after a successful load.
						activity.pageIndex++;
						
					}
					else
					{
						// An "obj" of null means there are no more items, so pageIndex stays as it
						// is. The empty view is shown only while showProgress is still set.
						Toast.makeText(activity, activity.getResources().getString(R.string.schoolcard_success_null), Toast.LENGTH_SHORT).show();
						activity.loadingText.setText("加载完毕！没有更多数据");
						if(activity.showProgress)
							//显示暂无一卡通告知提示文本
							activity.emptyView.setVisibility(View.VISIBLE);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				if(!activity.isFinishing())
				{
					message= msg.getData().getString("msg");
					new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt)).setIcon(R.drawable.schoolcard_error)
					.setMessage(message)
					.setPositiveButton("取消", new ContentDialogCancelListener(this))
					.setNeutralButton(activity.getResources().getString(R.string.schoolcard_reget), new ContentDialogRetryListener(this)).show();
				}
			}
			break;
		// what 1 reads just the "msg" text. Its retry button requests the unchanged pageIndex
		// again.
		case 1:
			if(!activity.isFinishing())
			{
				message= msg.getData().getString("msg");
				new AlertDialog.Builder(activity)
				.setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt)).setIcon(R.drawable.schoolcard_error)
				.setMessage(message)
				.setPositiveButton("取消", new ContentErrorCancelListener(this))
				.setNeutralButton(activity.getResources().getString(R.string.schoolcard_reget), new ContentErrorRetryListener(this)).show();
			}
			break;
		}
		// 底部加载菊花去除
		activity.footerLoading.setVisibility(View.GONE);
		// Clearing this once a load has succeeded makes later loads count as further pages rather
		// than the first page.
		if (activity.loadSucceeded)
			activity.showProgress=false;
	}
}
