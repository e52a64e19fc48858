/*
 * Lists cards page by page through "getNfixCardList" requests. Each column is held in its own
 * static list, which onCreate replaces with an empty one and passes to SchoolCardListAdapter.
 * loadCards runs a RequestThread with refreshHandler, and the footer click listener and scroll
 * listener are the places where further pages are triggered. Back and the title-bar back button
 * both close the screen with the same animation.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.SettingsNavigator;

public class NfixCard_ContentActivity extends BaseActivity implements
		View.OnClickListener {

	private View titleBar;

	private TextView titleText;

	RelativeLayout nullView;

	/**
	 * Made visible during loadCards only while showProgress is true.
	 */
	ProgressBar progressBar;

	ListView listView;


	RelativeLayout footerView;

	/* Footer textview */
	TextView mainFooterText;

	/* Foot loadable textview */
	TextView footerText;

	ProgressBar footerProgress;

	/* Card parameters list */
	static List tels;

	/**
	 * Column lists are static, so every instance shares them; each onCreate resets them to empty.
	 */
	static List addresses;

	static List emails;

	static List fromCardIds;

	static List snos;

	static List fromNames;

	static List dateTimes;

	static List toNames;

	/**
	 * Created in onCreate but not passed to the adapter.
	 */
	List cardItems;

	int itemCount;

	/* Adapter for list control */
	SchoolCardListAdapter cardAdapter;

	/**
	 * A new dispatcher and a new params object are made for each loadCards call.
	 */
	private RequestDispatcher requestHelper;

	private RequestParams requestParams;

	boolean loadSucceeded = false;

	/**
	 * The first load in onCreate requests page 1 with 10 items per page.
	 */
	int pageSize = 10;

	int pageNum = 1;

	boolean showProgress = true;

	private ImageButton backButton;

	private ImageButton homeButton;

	/* Loading and refreshing handler */
	Handler refreshHandler = new NfixCardHandler(this);

	/**
	 * Sends only the page index and size, with no user id, and marks the footer as loading before
	 * the request starts.
	 */
	public final void loadCards(int pageIndex, int pageSize) {
		if (showProgress)
			progressBar.setVisibility(android.view.View.VISIBLE);
		footerProgress.setVisibility(android.view.View.VISIBLE);
		footerText.setText("加载中...");
		requestHelper = new RequestDispatcher(MyApplication.getServerUrl());
		requestParams = new RequestParams();
		requestParams.setPageIndex(pageIndex);
		requestParams.setPageSize(pageSize);
		requestParams.setAction("getNfixCardList");
		loadThread = new RequestThread(refreshHandler, requestParams);
		((RequestThread) loadThread).execute(requestHelper, this);
	}

	/** Button click events */
	public void onClick(View v) {
		// Back finishes with the back animation; home opens the common settings screen.
		switch (v.getId()) {
		case R.id.ib_back: // Back to the previous interface
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
		case R.id.ib_home: //Back to home page
			SettingsNavigator.startCommonSettings(this);
			break;
		default:
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_nfixcard_content);

		nullView = (RelativeLayout) findViewById(R.id.null_view);

		// title
		titleBar = findViewById(R.id.title_account);
		backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		// listener
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		// initialization
		addresses = new ArrayList();

		// These lists must be in place before the adapter is built below, since they are its
		// constructor arguments.
		emails = new ArrayList();

		fromCardIds = new ArrayList();

		fromNames = new ArrayList();

		snos = new ArrayList();

		tels = new ArrayList();

		dateTimes = new ArrayList();

		toNames = new ArrayList();

		cardItems = new ArrayList();

		// content
		listView = (ListView) findViewById(R.id.lsv_nfixcard);
		listView.setVerticalScrollBarEnabled(true);
		// This TextView comes from the activity layout, while footerText comes from the inflated
		// footer.
		mainFooterText = (TextView) findViewById(R.id.pulldown_footer_text);
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.pulldown_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.pulldown_footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		footerProgress.setVisibility(android.view.View.GONE);

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setVisibility(android.view.View.VISIBLE);
		titleText.setText(getResources().getString(
				R.string.schoolcard_nfixcard_notification));
		progressBar = (ProgressBar) findViewById(R.id.bar2);
		listView.setOnScrollListener(new NfixCardScrollListener(this));
		// The adapter receives the lists in the order address, email, from-card id, from-name,
		// student number, phone, date-time, to-name.
		cardAdapter = new SchoolCardListAdapter(this, this, addresses, emails,
				fromCardIds, fromNames, snos, tels, dateTimes,
				toNames);
		cardAdapter.notifyDataSetChanged();

		footerView.setOnClickListener(new LoadMoreClickListener(this));
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		Toast.makeText(this, getResources().getString(R.string.schoolcard_loading), Toast.LENGTH_SHORT).show();
		// Starts the first page load only after the footer widgets and the progress bar have been
		// looked up.
		loadCards(pageNum, pageSize);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the back animation and then still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
