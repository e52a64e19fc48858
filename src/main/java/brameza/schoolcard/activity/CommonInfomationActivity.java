/*
 * A tab screen for one common-information section, chosen by the "Paras" and "HeadTitle" intent
 * extras. onCreate sets the header title from "HeadTitle" and sets up the TabHost. It then calls
 * loadData with "Paras", which shows the progress bar and starts a RequestThread with action
 * "getCommonInfomation", using that value as the message id. Replies go to a
 * CommonInfomationHandler, and tab switches go to a ContentTabChangeListener, both built with this
 * activity. finish interrupts any request still held in requestTask.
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

import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.AppManager;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.SettingsNavigator;

public class CommonInfomationActivity extends TabActivity implements View.OnClickListener{

	TabHost tabHost;
	TabWidget tabWidget;
	String[] tabCodes;
	String[] tabTitles;
	LinearLayout tabWidgetLayout;

	private ImageButton titleBackButton, titleHomeButton;
	private ImageButton backButton;
	private TextView titleText;
	private View titleBar;
	private RelativeLayout headerLayout;
	
	ProgressBar loadingBar;
	boolean isLoaded = false;
	private RequestDispatcher requestConfig;
	private RequestParams requestParams;
	RequestThread requestTask = null;
	String paras;
	String headTitle;
	
	Handler handler = new CommonInfomationHandler(this);

	/**
	 * Runs the index from 0 up to the tab widget's child count, returning at once when there are
	 * no tabs. It gives the current tab the hover drawable and white text, and every other tab
	 * black text and no background. Each tab indicator must contain a TextView with id
	 * android.R.id.title.
	 */
	void updateTabStyles(TabHost tabHost)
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
	 * typeCode is sent as the message id. This method has no try/catch, so an exception while
	 * building or starting the request propagates to onCreate.
	 */
	public final void loadData(String typeCode) {
		loadingBar.setVisibility(View.VISIBLE);
		requestConfig = new RequestDispatcher(MyApplication.getServerUrl());
		requestParams = new RequestParams();
		requestParams.setAction("getCommonInfomation");
		requestParams.setMessageId(typeCode);
		requestTask = new RequestThread(handler, requestParams);
		requestTask.execute(requestConfig,this);
	}
	
	@Override
	public void finish() {
		// requestTask stays null until loadData runs, hence the check before interrupting.
		if (requestTask != null)
			requestTask.interrupt();
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_commoninfomation);
		AppManager.getInstance().addActivity(this);
		
		tabWidgetLayout = (LinearLayout)findViewById(R.id.ll_tabwidget);
		
		Intent intent = getIntent();
		// getExtras() must return a bundle. "Paras" becomes the request's message id, and
		// "HeadTitle" becomes the header text.
		paras = intent.getExtras().getString("Paras");
		headTitle = intent.getExtras().getString("HeadTitle");
		System.out.println("paras------------->"+paras);

		backButton = (ImageButton) findViewById(R.id.ib_back);
		headerLayout = (RelativeLayout)findViewById(R.id.school_header_relativie01);
		headerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.schoolcard_top_blue));

		
		titleText = (TextView)findViewById(R.id.tv_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(headTitle);
		
		loadingBar = (ProgressBar) findViewById(R.id.bar2);
		loadingBar.setVisibility(View.VISIBLE);

		titleBar = findViewById(R.id.title_account);
		titleBackButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		titleHomeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);

		titleBackButton.setOnClickListener(this);
		titleHomeButton.setOnClickListener(this);
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		
		// setup() is needed before tabs can be added to a TabHost obtained through findViewById.
		tabHost.setup();
		

		tabWidget = tabHost.getTabWidget();
		
		// The request is started before the tabs are styled and before the change listener is
		// attached.
		loadData(paras);
		updateTabStyles(tabHost);
		tabHost.setOnTabChangedListener(new ContentTabChangeListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Unlike the card notification screen, back only closes this screen with the slide
		// animation and starts no other activity.
		case R.id.ib_back:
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
		// The back key closes with the same animation, and the event still reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
