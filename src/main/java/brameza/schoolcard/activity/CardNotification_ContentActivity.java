/*
 * A paged list of card notifications for one category, taken from the "lmid" intent extra.
 * onCreate creates empty item lists, wraps them in a CardNotificationListAdapter, and wires the
 * footer, item-click and scroll listeners, all built with this activity. It then requests page 1
 * of 10 items through loadPage. loadPage starts a RequestThread with action
 * "getCardNotificationList", whose reply goes to a CardContentHandler bound to this activity.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

public class CardNotification_ContentActivity extends BaseActivity{

	/**
	 * Holds the "lmid" extra read in onCreate.
	 */
	String listId;
	int visibleEnd;
	/**
	 * These six lists start empty in onCreate and are passed to the adapter constructor. The order
	 * there is titles, ids, senders, numbers, years and month-days, with numbers before years.
	 */
	List itemTitles;
	List itemIds;
	List itemSenders;
	List itemYears;
	List itemMonthDays;
	List itemNumbers;

	boolean loadSucceeded = false;
	ProgressBar progressBar;

	ListView listView;
	RelativeLayout footerView;
	RelativeLayout emptyView;
	ProgressBar footerLoading;
	TextView loadingText;

	List rowIndexes =null;
	List readFlags =null;
	CardNotificationListAdapter adapter;

	/**
	 * The first request uses page index 1 and 10 items per page.
	 */
	int pageSize = 10;
	int pageIndex = 1;

	private RequestDispatcher requestConfig;
	private RequestParams requestParams;
	/**
	 * Controls only the main progress bar. The footer spinner is shown on every load.
	 */
	boolean showProgress = true;

	/**
	 * Asks for one page of category categoryId, with pageIndex as page index and pageSize as
	 * page size. The reply goes to handler, which fills the item lists.
	 */
	public final void loadPage(String categoryId, int pageIndex, int pageSize) {
		// The main bar appears only when showProgress is true, but the footer spinner and its
		// loading text are set on every call.
		if (showProgress)
			progressBar.setVisibility(View.VISIBLE);
		footerLoading.setVisibility(View.VISIBLE);
		loadingText.setText("加载中...");
		requestConfig = new RequestDispatcher(MyApplication.getServerUrl());
		requestParams = new RequestParams();
		requestParams.setCode(categoryId);
		requestParams.setPageIndex(pageIndex);
		requestParams.setPageSize(pageSize);
		requestParams.setAction("getCardNotificationList");
		// loadThread is not declared in this class, so it is the field inherited from
		// BaseActivity. It holds a RequestThread, which is why the next line casts it before
		// calling execute.
		loadThread = new RequestThread(handler, requestParams);
		((RequestThread) this.loadThread).execute(this.requestConfig,this);
	}

	/**
	 * Built when the instance is constructed, so it exists before onCreate calls loadPage.
	 */
	Handler handler = new CardContentHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_cardnotification_content);
		itemTitles = new ArrayList();
		itemIds = new ArrayList();
		itemSenders = new ArrayList();
		itemYears = new ArrayList();
		itemMonthDays = new ArrayList();
		itemNumbers = new ArrayList();
		readFlags = new ArrayList();
		adapter = new CardNotificationListAdapter(this, this,itemTitles, itemIds, itemSenders, itemNumbers, itemYears,itemMonthDays);
		adapter.notifyDataSetChanged();
		progressBar = (ProgressBar) findViewById(R.id.notification_bar);
		Intent intent = getIntent();
		// The same "lmid" extra is read again into categoryId below, and that local value is the
		// one passed to loadPage.
		listId = intent.getStringExtra("lmid");
		rowIndexes = new ArrayList();
		listView = (ListView) findViewById(R.id.lsv_cardnotification);
		listView.setVerticalScrollBarEnabled(true);
		listView.setItemsCanFocus(true);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		emptyView = (RelativeLayout) findViewById(R.id.null_view);
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.pulldown_footer, null);
		footerLoading = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		footerLoading.setVisibility(View.GONE);
		loadingText = (TextView) footerView
				.findViewById(R.id.pulldown_footer_text);
		// Clicks on the footer row go to ContentLoadMoreListener.
		footerView.setOnClickListener(new ContentLoadMoreListener(this));
		listView.setOnItemClickListener(new CardContentItemClickListener(this));
		listView.setOnScrollListener(new CardContentScrollListener(this));
		String categoryId = getIntent().getStringExtra("lmid");
		Toast.makeText(this,
				this.getResources().getString(R.string.schoolcard_loading),
				Toast.LENGTH_SHORT).show();
		// The loading toast is shown first, then the first page is requested with pageIndex 1 and
		// pageSize 10.
		loadPage(categoryId, pageIndex, pageSize);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the slide animation, and the event still reaches
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
