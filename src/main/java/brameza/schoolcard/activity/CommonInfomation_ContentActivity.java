/*
 * A paged list of common-information entries. onCreate reads the "typeCode" and "paras" intent
 * extras and creates empty item lists wrapped in a ContentListAdapter. It adds a footer row with a
 * refresh click listener and attaches item-click and scroll listeners built with this activity. It
 * then requests page 1 of 10 items. loadPage starts a RequestThread with action
 * "getCommonInfomationList", whose reply goes to a ContentHandler bound to this activity.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.os.Handler;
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

public class CommonInfomation_ContentActivity extends BaseActivity{
	String paras;
	String typeCode;

	/**
	 * These lists start empty in onCreate and are passed to the adapter in the order titles, ids,
	 * senders, numbers, years and month-days.
	 */
	List itemTitles;
	List itemIds;
	List itemSenders;
	List itemYears;
	List itemMonthDays;
	List itemNumbers;

	boolean loadSucceeded = false;
	ProgressBar notificationBar;

	ListView listView;
	RelativeLayout footerView;
	RelativeLayout emptyView;
	ProgressBar footerLoading;
	TextView footerText;

	List readFlags;
	ContentListAdapter adapter;
	List rowIndexes;
	int pageSize = 10;
	int pageIndex = 1;
	int visibleEnd;

	private RequestDispatcher requestConfig;
	private RequestParams requestParams;
	boolean showProgress = true;

	/**
	 * Evaluated when the instance is constructed, so it uses the server URL current at that
	 * moment. The string ends in "id=" so an entry id can be appended.
	 */
	String detailUrl = MyApplication.getServerUrl()
			+ "/infopub/notice/detail?id=";
	Handler handler = new ContentHandler(this);

	/**
	 * The message id comes from the argument, but the type comes from the typeCode field, so
	 * typeCode must be set before this runs. If building or starting the request throws, the error
	 * is toasted and the footer row is hidden.
	 */
	public final void loadPage(String messageId, int pageIndex, int pageSize) {
		try {
			// The main bar is gated by showProgress, while the footer spinner and loading text are
			// set on every call.
			if (showProgress)
				notificationBar.setVisibility(View.VISIBLE);
			footerLoading.setVisibility(View.VISIBLE);
			footerText.setText("加载中...");
			requestConfig = new RequestDispatcher(MyApplication.getServerUrl());
			requestParams = new RequestParams();
			requestParams.setMessageId(messageId);
			requestParams.setType(typeCode);
			requestParams.setPageIndex(pageIndex);
			requestParams.setPageSize(pageSize);
			requestParams.setAction("getCommonInfomationList");
			// loadThread is the field inherited from BaseActivity, which is why the next line
			// casts it.
			loadThread = new RequestThread(handler, requestParams);
			((RequestThread) loadThread).execute(requestConfig,this);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(CommonInfomation_ContentActivity.this,
					this.getResources().getString(R.string.schoolcard_jsondate_error),
					Toast.LENGTH_SHORT).show();
			this.footerView.setVisibility(View.GONE);
		}
	}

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
		adapter = new ContentListAdapter(this, this, itemTitles, itemIds,
				itemSenders, itemNumbers, itemYears, itemMonthDays);
		adapter.notifyDataSetChanged();
		this.notificationBar = ((ProgressBar) findViewById(R.id.notification_bar));
		// typeCode is read here, before loadPage, because loadPage reads the field.
		typeCode = getIntent().getStringExtra("typeCode");
		paras = getIntent().getStringExtra("paras");
		this.rowIndexes = new ArrayList();
		this.listView = ((ListView)findViewById(R.id.lsv_cardnotification));
		listView.setVerticalScrollBarEnabled(true);
		listView.setItemsCanFocus(true);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		emptyView = (RelativeLayout) findViewById(R.id.null_view);
		this.footerView = ((RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pulldown_footer, null));
		// The footer is added to the list as its last row, and its spinner starts hidden.
		listView.addFooterView(this.footerView);
		this.footerLoading = ((ProgressBar) footerView.findViewById(R.id.pulldown_footer_loading));
		this.footerLoading.setVisibility(View.GONE);
		this.footerText = ((TextView) footerView.findViewById(R.id.pulldown_footer_text));
		// Clicks on the footer row go to ContentRefreshClickListener.
		this.footerView.setOnClickListener(new ContentRefreshClickListener(this));
		this.listView.setOnItemClickListener(new CommonInfoItemClickListener(this));
		this.listView.setOnScrollListener(new CommonInfoScrollListener(this));
		Toast.makeText(this, this.getResources().getString(R.string.schoolcard_loading), Toast.LENGTH_SHORT).show();
		// The first page is requested with the "paras" extra, pageIndex 1 and pageSize 10.
		loadPage(paras, pageIndex, pageSize);
	}
}
