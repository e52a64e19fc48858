/*
 * Builds the category tabs of CommonInfomationActivity from a loaded JSON list. Each tab opens
 * CommonInfomation_ContentActivity with the category code as "typeCode" and the activity's paras
 * as "paras". A message with what 0 carries a success flag and the response, and a message with
 * what 1 carries an error text. Failures show a dialog served by the CommonInfo listener classes.
 * Tab styles are refreshed on failure even while the activity is finishing.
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
 * 功能描述：信息公告模块分类Handler
 * 
 * 
 */
final class CommonInfomationHandler extends Handler {
	/**
	 * This is recreated at the start of every message, so the field always points at the latest
	 * one.
	 */
	ProgressDialog progressDialog = null;
	final CommonInfomationActivity activity;

	CommonInfomationHandler(CommonInfomationActivity commonInfomationActivity) {
		activity = commonInfomationActivity;
	}

	public void handleMessage(Message msg) {
		progressDialog = new ProgressDialog(activity);
		String comResult = null;
		String message = null;
		// 判断内部消息传递参数，执行对应操作
		switch (msg.what) {
		case 0:
			// isLoaded keeps the flag even when the parse below fails, so it reports whether the
			// request succeeded, not whether tabs were built.
			activity.isLoaded = msg.getData().getBoolean("success");
			if (activity.isLoaded) {
				try {
					comResult = msg.getData().getString("comResult");
					JSONObject jsonObject1 = new JSONObject(comResult);
					if (!jsonObject1.getString("obj").equals("null")) {
						JSONArray categories = new JSONArray(
								jsonObject1.getString("obj"));
						int count = categories.length();
						// Both arrays are replaced and sized to the category count, and tab tag i
						// + "" indexes them.
						activity.tabCodes = new String[count];
						activity.tabTitles = new String[count];
						// 按照获取到的信息公告的信息类别Code名称添加tab标签
						for (int i = 0; i < count; i++) {
							JSONObject jsonObject = categories
									.getJSONObject(i);
							activity.tabCodes[i] = jsonObject.getString("Code");
							activity.tabTitles[i] = jsonObject.getString("Name");
							// 设置Tab的标签
							activity.tabHost.addTab(activity.tabHost
									.newTabSpec(i + "")
									.setIndicator(activity.tabTitles[i])
									.setContent(
											new Intent(
													activity,
													CommonInfomation_ContentActivity.class)
													.putExtra("typeCode",
															activity.tabCodes[i])
													.putExtra("paras",activity.paras)));
							final TextView tv = (TextView) activity.tabWidget
									.getChildAt(i).findViewById(
											android.R.id.title);
							// 通过TabWidget.getChildAt(index)获取到Tab,
							// 然后根据名称获取到TabIndicator的名称。
							activity.tabWidget.getChildAt(i).getLayoutParams().width = 145;
							activity.tabWidget.getChildAt(i).getLayoutParams().height = 60;
							tv.setTextSize(15);
							tv.setTextColor(activity.getResources().getColor(
									R.color.bisque));
							// The cast expects the title's parent to be a RelativeLayout. Clearing
							// bottom alignment (value 0) before adding centring leaves the title
							// centred in its tab.
							final RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) tv
									.getLayoutParams();
							rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
							rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						}
						// Called once after the loop, so every new indicator is restyled.
						activity.updateTabStyles(activity.tabHost);
					} else {// 结果为null时，隐藏tab布局
						// With no categories a single hidden-bar tab is shown with an empty
						// typeCode. tabCodes is left unchanged here.
						activity.tabWidgetLayout.setVisibility(View.GONE);
						// 设置Tab1的标签
						activity.tabHost.addTab(activity.tabHost
								.newTabSpec("1")
								.setIndicator("1")
								.setContent(
										new Intent(
												activity,
												CommonInfomation_ContentActivity.class)
												.putExtra("typeCode", "")
												.putExtra("paras",
														activity.paras)));
					}
				} catch (JSONException e) {
					// A parse error adds no tabs and shows no dialog; only the loading bar is
					// hidden afterwards.
					e.printStackTrace();
				}
			} else {
				// This is dismissed before the finishing check, so it runs even while the activity
				// closes.
				progressDialog.dismiss();
				if (!activity.isFinishing()) {
					// 打开错误提示对话框
					new AlertDialog.Builder(activity)
							.setIcon(R.drawable.schoolcard_error)
							.setTitle(activity.getResources().getString(
									R.string.schoolcard_transrech_promt))
							.setMessage("数据加载失败！")
							.setPositiveButton("取消",
									new CommonInfoDialogCancelListener(this))
							.setNeutralButton(
									activity.getResources().getString(
											R.string.schoolcard_reget),
									new CommonInfoDialogRetryListener(this)).show();
				}
				activity.updateTabStyles(activity.tabHost);
			}
			break;
		// what 1 shows the sent "msg" text, whereas a false success flag shows a fixed message.
		case 1:
			progressDialog.dismiss();
			if (!activity.isFinishing()) {
				message = msg.getData().getString("msg");
				new AlertDialog.Builder(activity)
						.setIcon(R.drawable.schoolcard_error)
						.setTitle(
								activity.getResources().getString(R.string.schoolcard_transrech_promt))
						.setMessage(message)
						.setPositiveButton("取消", new CommonInfoErrorCancelListener(this))
						.setNeutralButton(
								activity.getResources().getString(
										R.string.schoolcard_reget),
								new CommonInfoErrorRetryListener(this)).show();
			}
			activity.updateTabStyles(activity.tabHost);
			break;
		}
		// This is reached after every case, including a caught JSONException.
		activity.loadingBar.setVisibility(View.GONE);
	}

}
