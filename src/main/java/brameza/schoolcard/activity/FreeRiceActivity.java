/*
 * Lists free rice transactions for a date range, one page at a time. loadRecords starts a
 * FreeRiceQueryTask with the current dates. queryRecords makes the service call with the session
 * token, a fixed service id, the dates and the page number. The query button starts a fresh query
 * only when a date has changed. loadMoreRecords starts a query for the next page. showEmpty
 * switches between the list and the empty-state views.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brameza.util.DateUtils;
import brameza.core.api2.MfService;
import brameza.core.domain.ComResult;
import brameza.schoolcard.adapter.FreeRiceAdapter;
import brameza.schoolcard.calendar.CalendarPopup;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.SettingsNavigator;

public class FreeRiceActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton titleBackButton,titleHomeButton;
	private TextView titleText;
	private TextView beginText,endText;
	private Button queryButton;
	TextView allInfoText;
	ListView listView;
	RelativeLayout footerView;
	ProgressBar footerLoading;
	TextView footerText;
	/**
	 * The page last requested. It starts at 1 and queryRecords sets it before each call.
	 */
	int pageIndex = 1;
	ImageView emptyImage;
	TextView emptyText;
	FreeRiceAdapter riceAdapter;
	String beginDate;
	String endDate;
	MfService riceService;
	/**
	 * pendingResult holds the result of the most recent queryRecords call.
	 */
	ComResult pendingResult, lastResult;
	/**
	 * Sent as the service id on every transaction query.
	 */
	private final String serviceId = "112164";
	final List riceList = new ArrayList();

	// 查询免费米饭记录，加载更多时页码加一，否则从第一页开始
	static ComResult queryRecords(FreeRiceActivity activity, Boolean loadMore) {
		if (loadMore) {
			activity.pageIndex++;
		} else {
			activity.pageIndex = 1;
		}
		// The result is stored in pendingResult as well as returned. Successive load-more calls
		// ask for pages 2, 3, and so on.
		activity.pendingResult = activity.riceService.getMfTransactions(
				activity.getSessionToken(), activity.serviceId,
				activity.beginDate, activity.endDate, activity.pageIndex);
		return activity.pendingResult;
	}

	/**
	 * Exactly one of the list and the empty image and text pair is visible after each call.
	 */
	static void showEmpty(FreeRiceActivity activity, boolean empty) {
		if (empty) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.emptyText.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyImage.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * The task gets the dates as they are now, so later changes to the fields do not affect a
	 * query already started.
	 */
	private void loadRecords(boolean loadMore) {
		String[] taskParams = { "" };
		new FreeRiceQueryTask(this, beginDate, endDate, loadMore).execute(taskParams);
	}

	/**
	 * Lets other classes fetch the next page with the current dates.
	 */
	static void loadMoreRecords(FreeRiceActivity activity) {
		activity.loadRecords(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_back:
			openActivity(getApplicationContext(), MainActivity.class);
			finish();
			break;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;
		case R.id.btn_freerice_query:
			String newBeginDate = beginText.getText().toString().trim();
			String newEndDate = endText.getText().toString().trim();
			// With both dates unchanged, no query runs. If either date differs, both fields are
			// updated and the list restarts at page 1.
			if (!newBeginDate.equals(beginDate) || !newEndDate.equals(endDate)) {
				beginDate = newBeginDate;
				endDate = newEndDate;
				loadRecords(false);
			}
			break;
		case R.id.tv_freerice_begin:
			CalendarPopup beginPopup = new CalendarPopup(this);
			beginPopup.show(beginText);
			break;
		case R.id.tv_freerice_end:
			CalendarPopup endPopup = new CalendarPopup(this);
			endPopup.show(endText);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.schoolcard_freerice);
		// Explains up front which users can have records at all.
		showAlertDialog("提示",
				"免费米饭只能是在校正式学生享受，教职工、非全日制在校生没有记录。",
				R.drawable.schoolcard_right);
		titleBackButton = ((ImageButton) findViewById(R.id.ib_back));
		titleHomeButton=((ImageButton) findViewById(R.id.ib_home));
		titleText = ((TextView) findViewById(R.id.tv_title));
		beginText = ((TextView) findViewById(R.id.tv_freerice_begin));
		endText = ((TextView) findViewById(R.id.tv_freerice_end));
		queryButton = ((Button) findViewById(R.id.btn_freerice_query));
		allInfoText = ((TextView) findViewById(R.id.tv_freerice_allinfo));
		listView = ((ListView) findViewById(R.id.freeRiceListView));
		// 下拉刷新跟多
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.pulldown_footer, null);
		footerLoading = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		footerLoading.setVisibility(View.GONE);
		footerText = (TextView) footerView
				.findViewById(R.id.pulldown_footer_text);
		// The footer is the load-more control, and its spinner starts hidden.
		footerView.setVisibility(View.VISIBLE);
		listView.addFooterView(footerView);
		emptyImage = ((ImageView) findViewById(R.id.iv_freerice_null));
		emptyText = ((TextView) findViewById(R.id.tv_freerice_null));
		titleBackButton.setOnClickListener(this);
		titleHomeButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		beginText.setOnClickListener(this);
		endText.setOnClickListener(this);
		footerView.setOnClickListener(new FreeRiceClickListener(this));
		titleText.setText("免费米饭");
		riceService = new MfService(MyApplication.getServerUrl());
		// The default range covers the last 7 days through today.
		beginDate = DateUtils.offsetDate(-7);
		endDate = DateUtils.offsetDate(0);
		beginText.setText(beginDate);
		endText.setText(endDate);
		// The first page is requested as soon as the screen opens.
		loadRecords(false);
	}
}
