/*
 * A two-level tab screen for card notifications. onCreate builds the title bar and sets up the
 * TabHost, then calls loadData. loadData shows the progress bar and starts a RequestThread with
 * action "getCardNotificationLM", whose reply goes to a CardNotificationHandler bound to this
 * activity. updateTabStyles then paints the tab highlight, and tab switches are reported to a
 * CardTabChangeListener built with this activity. requestTask is the state that loadData and
 * finish share, so finish can interrupt a request that is still running.
 */
package brameza.schoolcard.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.AppManager;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.SettingsNavigator;

public class CardNotificationActivity extends TabActivity implements View.OnClickListener{

	TabHost tabHost;
	TabWidget tabWidget;
	String[] tabCodes;
	String[] tabTitles;
	LinearLayout tabWidgetLayout;

	private ImageButton backButton, titleBackButton, homeButton;
	private TextView titleText;
	private View titleBar;
	private RelativeLayout headerLayout;
	
	ProgressBar loadingBar;
	boolean loadSucceeded = false;
	private RequestDispatcher requestConfig;
	private RequestParams requestParams;
	RequestThread requestTask = null;
	
	/**
	 * Created with the instance, so it already exists when onCreate calls loadData and hands it to
	 * the RequestThread.
	 */
	Handler handler = new CardNotificationHandler(this);

	/**
	 * Scans the tab widget's children with the index running from 0 until it reaches the child
	 * count, so with no tabs it returns at once. The current tab gets the hover drawable and white
	 * title text, and every other tab gets black text and no background. For example, with three
	 * tabs and tab 1 current, tab 1 is highlighted and tabs 0 and 2 are reset. Each tab indicator
	 * must contain a TextView with id android.R.id.title.
	 */
	final void updateTabStyles(TabHost tabHost)
	{
		for (int i = 0; ; i++)
		{
			if (i >= tabHost.getTabWidget().getChildCount())
				return;
			View v = tabHost.getTabWidget().getChildAt(i);
			TextView titleView = (TextView)tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			if (tabHost.getCurrentTab() == i)
			{
				v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabli_hover2x));
				titleView.setTextColor(getResources().getColorStateList(R.color.swhite));
			}
			else
			{
				titleView.setTextColor(getResources().getColorStateList(R.color.black));
				v.setBackgroundDrawable(null);
			}
		}
	}
	
	/**
	 * Each call builds a new dispatcher from the current server URL and new params. The thread is
	 * stored in requestTask so finish can interrupt it. If any step throws, the error is printed
	 * and a short toast shows the schoolcard_jsondate_error string, but loadingBar stays visible.
	 */
	public final void loadData() {
		try {
			loadingBar.setVisibility(View.VISIBLE);
			requestConfig = new RequestDispatcher(MyApplication.getServerUrl());
			requestParams = new RequestParams();
			requestParams.setAction("getCardNotificationLM");
			requestTask = new RequestThread(handler, requestParams);
			requestTask.execute(requestConfig,this);
			
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(CardNotificationActivity.this,
					this.getResources().getString(R.string.schoolcard_jsondate_error),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void finish() {
		// requestTask is null until loadData has assigned it, so the check covers a finish before
		// any request started.
		if (requestTask != null)
			requestTask.interrupt();
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_cardnotification);
		// Registers this screen with the AppManager singleton.
		AppManager.getInstance().addActivity(this);

		backButton = (ImageButton) findViewById(R.id.ib_back);
		headerLayout = (RelativeLayout)findViewById(R.id.school_header_relativie01);
		headerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.schoolcard_top_blue));

		tabWidgetLayout = (LinearLayout)findViewById(R.id.ll_tabwidget);
		
		titleText = (TextView)findViewById(R.id.tv_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.schoolcard_notification));
		
		loadingBar = (ProgressBar) findViewById(R.id.bar2);
		loadingBar.setVisibility(View.VISIBLE);

		titleBar = findViewById(R.id.title_account);
		// The back and home buttons are looked up inside the title bar view, and only these two
		// get click listeners.
		titleBackButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);

		titleBackButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The TabHost comes from findViewById rather than TabActivity's own accessor, so setup()
		// must run before tabs are added to it.
		tabHost.setup();
		
		tabWidget = tabHost.getTabWidget();
		
		// The request is started first, and updateTabStyles then styles whatever tabs exist at
		// this moment. The change listener is attached last.
		loadData();
		updateTabStyles(tabHost);
		tabHost.setOnTabChangedListener(new CardTabChangeListener(this));
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		// The back button opens MainActivity, closes this screen, and plays the slide-back
		// animation. It must run after finish() so the animation applies to this exit.
		case R.id.ib_back:
			intent = new Intent();
			intent.setClass(this.getApplicationContext(), MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
			
		case R.id.ib_home:
			// The home button opens the common settings screen through SettingsNavigator.
			SettingsNavigator.startCommonSettings(this);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key the screen closes with the same slide animation, yet the event is still
		// passed to super and its result returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
