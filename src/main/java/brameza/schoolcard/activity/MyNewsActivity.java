/*
 * Tabbed message screen with two tabs that both host MyNews_ContentActivity, told apart by a
 * typeCode extra of 1 or 2. onCreate first cancels the notification whose id came in the launching
 * intent and registers with the AppManager singleton. It then builds and styles the tabs and reads
 * the subscriber id and phone number from TelephonyManager. A NewsTabChangeListener built with
 * this activity receives tab changes. styleTabs restyles each tab and colours the selected tab's
 * title. The back button and back key both return to MainActivity.
 */
package brameza.schoolcard.activity;

import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import brameza.schoolcard.util.AppManager;
import brameza.schoolcard.util.SettingsNavigator;

public class MyNewsActivity extends TabActivity implements OnClickListener {

	TabHost tabHost;
	 String subscriberId;
	 String phoneNumber;
	 private View titleBar;
	 private ImageButton backButton;
	 private ImageButton homeButton;

	 /**
	  * Restyles every tab indicator in turn, so it can be called again after the selection
	  * changes.
	  */
	 void styleTabs(TabHost tabHost) {

		TextView tv;
		tabHost.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.mynews_top_btnbg_2x));// 加入背景图片
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View tview = tabHost.getTabWidget().getChildAt(i);
			// Raw value in layout pixels (not scaled by density), applied to every tab.
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 65;

			// Only indexes 0 and 1 get the left and right drawables; a third tab would keep its
			// default background.
			if (i == 0) {
				tview.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.mynews_left_button));

			} else if (i == 1) {
				tview.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.mynews_right_button));
			}

			tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);

			// Casts without a check, so the title's parent must lay out with RelativeLayout
			// params, or a ClassCastException is thrown.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv
					.getLayoutParams();
			tv.setTextSize(18.0f);
			// Passing 0 clears the bottom alignment, and the next rule centres the title inside
			// its indicator.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			tv.setTextColor(getResources().getColorStateList(R.color.grey));
			params.addRule(RelativeLayout.CENTER_IN_PARENT,
					RelativeLayout.TRUE);

			// Every title is first set grey, and only the current tab's title is then switched to
			// blueviolet.
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(getResources().getColorStateList(
						R.color.blueviolet));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = getIntent();
		// With no "id" extra the default 0 is used, so notification id 0 is cancelled.
		notificationManager.cancel(intent.getIntExtra("id", 0));
		setContentView(R.layout.schoolcard_mynews);
		AppManager.getInstance().addActivity(MyNewsActivity.this);
		tabHost = getTabHost();
		tabHost.setup();
		tabHost.setOnTabChangedListener(new NewsTabChangeListener(this));
		// Tag "0" / typeCode 1 is the inbox tab; tag "1" / typeCode 2 is the outbox tab.
		tabHost.addTab(tabHost
				.newTabSpec("0")
				.setIndicator("收件箱")
				.setContent(
						new Intent(this, MyNews_ContentActivity.class)
								.putExtra("typeCode", 1)));
		tabHost.addTab(tabHost
				.newTabSpec("1")
				.setIndicator("发件箱")
				.setContent(
						new Intent(this, MyNews_ContentActivity.class)
								.putExtra("typeCode", 2)));
		styleTabs(tabHost);
		tabHost.setCurrentTab(0);
		// Both values come from TelephonyManager, which needs the phone-state permission and may
		// return null when the SIM or number is unavailable.
		this.subscriberId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		this.phoneNumber = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getLine1Number();
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleBar = findViewById(R.id.title_account);
		backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		titleText.setText("我的消息");
		// Styled a second time after setCurrentTab(0) and the title-bar setup, so the colours
		// match the selected tab.
		styleTabs(tabHost);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes before starting MainActivity, the reverse of the back button's order, but both
		// leave MainActivity shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			startActivity(new Intent(this,MainActivity.class));
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
