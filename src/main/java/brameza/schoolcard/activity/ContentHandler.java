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
 * Main-thread handler for page-load results: 0 carries a load result, 1 is an error that offers a
 * reload.
 */
final class ContentHandler extends Handler
{
	final CommonInfomation_ContentActivity activity;

	ContentHandler(CommonInfomation_ContentActivity act)
	{
		super();
		activity = act;
	}

	public final void handleMessage(Message msg)
	{
		// The notification bar hides on every message.
		activity.notificationBar.setVisibility(View.GONE);
		JSONObject jo;
		switch (msg.what)
		{
		default:
			break;

		//加载后的返回消息在这
		case 0:
			// loadSucceeded holds the success flag of the last load.
			activity.loadSucceeded = msg.getData().getBoolean("success");
			if (activity.loadSucceeded)
			{
				try
				{
					jo = new JSONObject(msg.getData().getString("comResult"));
					// The server sends the literal text "null" in obj when there are no more
					// items.
					if (!jo.getString("obj").equalsIgnoreCase("null"))
					{
						JSONArray ja = new JSONArray(jo.getString("obj"));
						int length = ja.length();
						// All parallel lists get one entry per item so that index i lines up
						// across them for the adapter.
						for (int i = 0; i < length; i++)
						{
							JSONObject jsonObject = ja.getJSONObject(i);
							activity.itemTitles.add(jsonObject.getString("Title"));
							activity.itemIds.add(jsonObject.getString("ID"));  //得到详细页面的id号
							activity.itemSenders.add(jsonObject.getString("DepartmentName"));  //得到作者
							// itemYears gets the year and itemMonthDays gets "MM/dd", e.g.
							// "2020-03-15..." gives "2020" and "03/15".
							activity.itemYears.add(jsonObject.getString("StrCreateTime").substring(0, 4));  //得到年
							activity.itemMonthDays.add(jsonObject.getString("StrCreateTime").substring(5, 7) + "/" + jsonObject.getString("StrCreateTime").substring(8, 10)); //得到月/日
							activity.itemNumbers.add(jsonObject.getString("SenderID"));
							//使用activity.readFlags来标识列表项目的状态，即点击或者未点击
							activity.readFlags.add(0);
							// rowIndexes holds the index within this page, and its size is the
							// adapter's count.
							activity.rowIndexes.add(Integer.toString(i));
						}
						activity.listView.setCacheColorHint(Color.TRANSPARENT);
						if (activity.showProgress)
						{
							// The adapter is set only on the first load; later pages grow the
							// lists in place and tell the adapter.
							activity.listView.setAdapter(activity.adapter);
						} else
						{
							activity.adapter.notifyDataSetChanged();
						}
						activity.footerText.setText("加载更多");
						// Advances only after a non-empty page, so a retry asks for the same page
						// again.
						activity.pageIndex++;
						break;
					} else
					{
						Toast.makeText(activity, activity.getResources().getString(R.string.schoolcard_success_null), Toast.LENGTH_SHORT).show();
						activity.footerText.setText("加载完毕！没有更多数据");
						if (activity.showProgress)
						{
							// The empty view is shown only when the first load returns nothing.
							activity.emptyView.setVisibility(View.VISIBLE);
						}
					}
					break;
				} catch (JSONException e)
				{
					// A malformed response is logged and the load state is left as is.
					e.printStackTrace();
					break;
				}
			} else if (!activity.isFinishing())
			{
				(new android.app.AlertDialog.Builder(activity)).setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt)).setIcon(R.drawable.schoolcard_error).setMessage(msg.getData().getString("msg")).
						setPositiveButton("取消", new ContentCancelListener(this)).setNeutralButton(activity.getResources().getString(R.string.schoolcard_reget), new ContentRetryListener(this)).show();
			}
			// The error dialog is skipped while finishing to avoid showing it on a dying window.
			break;

		case 1:
			if (!activity.isFinishing())
			{
				(new android.app.AlertDialog.Builder(activity)).setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt)).setIcon(R.drawable.schoolcard_error).setMessage(msg.getData().getString("msg")).
						setPositiveButton("取消", new ContentDismissListener(this)).setNeutralButton(activity.getResources().getString(R.string.schoolcard_reget), new ContentReloadListener(this)).show();
			}
			break;
		}
		// Runs after every message, so the footer spinner hides; once a load has succeeded, later
		// loads count as non-initial.
		activity.footerLoading.setVisibility(View.GONE);
		if (activity.loadSucceeded)
		{
			activity.showProgress = false;
		}
	}
}
