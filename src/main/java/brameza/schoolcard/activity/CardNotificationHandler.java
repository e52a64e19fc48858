/*
 * Builds the notice category tabs of CardNotificationActivity from a loaded JSON list, one tab per
 * category. Each tab opens CardNotification_ContentActivity with the category code as its "lmid"
 * extra. A message with what 0 carries a success flag and the response text, and a message with
 * what 1 carries an error text. Failures show a dialog whose buttons are the Card*Listener
 * classes, which reach the activity through this handler.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：一卡通告知通模块分类Handler
 * 
 * 
 */
final class CardNotificationHandler extends Handler {
	/**
	 * This is replaced by a new ProgressDialog on each message. CardErrorRetryListener dismisses
	 * whichever one is current.
	 */
	ProgressDialog progressDialog = null;
	final CardNotificationActivity activity;

	CardNotificationHandler(CardNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		progressDialog = new ProgressDialog(activity);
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
					if (!jsonObject1.getString("obj").equals("null")) {//如果获取不为空
						JSONArray categories = new JSONArray(jsonObject1.getString("obj"));
						int count=categories.length();
						
						// Both arrays are replaced, not extended, and sized to the category count.
						// Index i matches the tab tag i + "", which CardTabChangeListener parses
						// back into an index.
						activity.tabCodes=new String[count];
						 activity.tabTitles=new String[count];
						for (int i=0;i<count;i++) {
							JSONObject jsonObject = categories.getJSONObject(i);
							// "Code" goes into tabCodes and "Name" into tabTitles: the code
							// becomes the "lmid" extra and the name becomes the tab label.
							activity.tabCodes[i] = jsonObject.getString("Code");
							activity.tabTitles[i] = jsonObject.getString("Name");
							// 设置Tab的标签
							activity.tabHost.addTab(activity.tabHost
									.newTabSpec(i+"")
									.setIndicator(activity.tabTitles[i])
									.setContent(
											new Intent(
													activity,
													CardNotification_ContentActivity.class)
													.putExtra("lmid",activity.tabCodes[i])));
							final TextView tv = (TextView) activity.tabWidget
									.getChildAt(i).findViewById(
											android.R.id.title);
				              // These LayoutParams values are raw pixels, so the tab size does not
				              // scale with screen density.
				              activity.tabWidget.getChildAt(i).getLayoutParams().width = 9;
				              activity.tabWidget.getChildAt(i).getLayoutParams().height = 65;
							tv.setTextSize(15);
							tv.setTextColor(activity.getResources().getColor(
									R.color.bisque));
							// The cast holds only if the indicator's title sits in a
							// RelativeLayout; otherwise a ClassCastException ends the loop.
							RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
							rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
							// RelativeLayout.TRUE turns centering on, and the 0 on the line above
							// turns bottom alignment off.
							rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						}
						// Styles are applied once, after every tab exists, so each new indicator
						// receives them.
						activity.updateTabStyles(activity.tabHost);
					} else {//结果为null时，隐藏tab布局
						// With no categories the tab bar is hidden and one tab is still added. Its
						// tag is "1", so tabCodes is sized 2 and only index 1 is filled.
						activity.tabWidgetLayout.setVisibility(View.GONE);
						activity.tabCodes=new String[2];
						activity.tabCodes[1]="null";
						// 设置Tab1的标签
						activity.tabHost.addTab(activity.tabHost
								.newTabSpec("1")
								.setIndicator("1")
								.setContent(
										new Intent(
												activity,
												CardNotification_ContentActivity.class)
												.putExtra("lmid",	activity.tabCodes[1])));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				// The dialog is skipped while the activity is finishing, since it would have no
				// window to attach to. Tab styles are refreshed only in the same case.
				if (!activity.isFinishing()) {
					// 打开错误提示对话框
					new AlertDialog.Builder(activity)
					.setIcon(R.drawable.schoolcard_error)
                    .setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt)).setMessage("ERROR")
					.setPositiveButton("取消", new CardDialogCancelListener(this))
					.setNeutralButton(activity.getResources().getString(R.string.schoolcard_reget),new CardDialogRetryListener(this)).show(); 
					activity.updateTabStyles(activity.tabHost);
					progressDialog.dismiss();
				}
			}
			break;
		// what 1 shows the text sent in "msg", unlike the fixed "ERROR" text used when the success
		// flag is false.
		case 1:
			if(!activity.isFinishing())
			{
				progressDialog.dismiss();
				message= msg.getData().getString("msg");
				new AlertDialog.Builder(activity)
				.setIcon(R.drawable.schoolcard_error)
				.setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt)).setMessage(message)
				.setPositiveButton("取消", new CardErrorCancelListener(this))
				.setNeutralButton(activity.getResources().getString(R.string.schoolcard_reget), new CardErrorRetryListener(this)).show();
				activity.updateTabStyles(activity.tabHost);
				progressDialog.dismiss();
			}
			break;
		}
		// This is reached after each handled case, including a caught JSONException, so the
		// loading bar is hidden once a reply arrives.
		activity.loadingBar.setVisibility(View.GONE);
	}
}
