/*
 * Shows the signed-in user's fee payment records one page at a time, filtered by a date range and
 * a fee type. queryFeeRecords does the network work. On first use it fills the process-wide fee
 * type list. It then reads the dates, the selected type and the user from the screen and session.
 * On a fresh query it fetches the total count, then it fetches one page of records. Failures go to
 * the handler as messages with codes 2, 4, 5, 7, 8 or 9. Records land in MyApplication.feeOrders,
 * which is replaced on a fresh query and appended to when loadingMore is set. onCreate and
 * onItemClick check isLoading before starting a refresh thread.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import brameza.util.DateUtils;
import brameza.util.StringUtils;
import brameza.core.api2.OrderApi;
import brameza.core.domain.ComResult;
import brameza.core.domain.FeeType;
import brameza.schoolcard.adapter.FeeQueryAdapter;
import brameza.schoolcard.adapter.SearchTypeFeeAdapter;
import brameza.schoolcard.calendar.CalendarPopup;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.PopupManager;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class FeeQueryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The page most recently returned by getOrderList, kept even when it is empty.
	 */
	List feeRecords;
	Handler handler;
	FeeQueryAdapter listAdapter;
	ListView contentList;
	LinearLayout emptyLayout;
	TextView tipText, countText, beginDateText, endDateText;
	ProgressBar loadingBar;
	/**
	 * pageIndex is the page requested from getOrderList. totalCount stays -1 until a count request
	 * succeeds.
	 */
	int pageIndex, totalCount;
	OrderApi feeService;
	private View titleBar;
	private ImageButton titleBackButton, titleHomeButton;
	private TextView titleText;
	/**
	 * typesLoaded is true only when the server returned at least one fee type. loadingMore chooses
	 * between advancing the page and appending, or keeping the page and replacing the records.
	 */
	boolean typesLoaded, loadingMore;
	boolean isLoading;
	private PopupWindow popupWindow;
	private ListView popupListView;
	private SearchTypeFeeAdapter popupAdapter;
	private MyApplication application;
	/**
	 * Filled from the screen, the selected type and the session at each query, then passed to the
	 * order requests.
	 */
	String beginDate, endDate, studentNo, deptCode, initialEndDate,
			feeTypeCode, feeTypeName, endDateInput;
	boolean hasQueried;
	private Button typeButton;
	ProgressBar footerLoading;
	TextView footerText;
	RelativeLayout footerView;

	/**
	 * Starts on page 1, with totalCount -1 meaning no count is known yet.
	 */
	public FeeQueryActivity() {
		totalCount = -1;
		pageIndex = 1;
		typesLoaded = false;
		loadingMore = false;
		isLoading = false;
		hasQueried = false;
	}

	/**
	 * Posts the text and its code through handler, which must already exist, as it does once
	 * onCreate has run.
	 */
	private void showMessage(String message, int what) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = message;
		msg.sendToTarget();
	}

	/**
	 * Same as showMessage, but the text is the server's message taken from the result.
	 */
	private void sendResult(ComResult result, int what) {
		Message msg = handler.obtainMessage();
		String result_message = result.getMessage();
		msg.what = what;
		msg.obj = result_message;
		msg.sendToTarget();
	}

	/**
	 * message.obj is cast to String, which holds for messages posted by showMessage and
	 * sendResult.
	 */
	static void showQueryError(FeeQueryActivity activity, Message message) {
		activity.showAlertDialog("缴费查询", (String) message.obj,
				R.drawable.schoolcard_error);
	}

	// 必要时先加载缴费类型，再查询当前页的缴费记录，成功时返回 true
	static boolean queryFeeRecords(FeeQueryActivity activity) {
		// Fee types are cached in MyApplication.feeTypes for the whole process, so the type
		// request runs only while that list is null or empty.
		if (MyApplication.feeTypes == null || MyApplication.feeTypes.size() <= 0) {
			// The list always starts with a placeholder entry, so server types begin at index 1.
			List types = new ArrayList();
			FeeType allType = new FeeType();
			allType.setName("全部类型");
			allType.setValue("");
			types.add(allType);
			// If this request fails or returns no types, feeTypes still gets the one-entry list.
			// Its size is then 1, so later queries skip this request.
			ComResult typeResult = activity.feeService.getFeeTypeList();
			boolean loaded = false;
			if (typeResult != null && typeResult.isSuccess()) {
				Object typeObject = typeResult.getObject();
				if (typeObject != null) {
					List fetchedTypes = (List) typeObject;
					if (fetchedTypes.size() > 0) {
						for (int k = 0; k < fetchedTypes.size(); k++) {
							types.add((FeeType) fetchedTypes.get(k));
						}
						// serverFeeTypes holds only the server types, without the leading "all types"
						// entry.
						MyApplication.serverFeeTypes = fetchedTypes;
						loaded = true;
					}
				}
			}
			MyApplication.feeTypes = types;
			activity.typesLoaded = loaded;
		}
		// feeTypePosition holds the selected index into feeTypes; it must stay within that list, or
		// get() throws.
		int position = MyApplication.feeTypePosition;
		activity.feeTypeName = ((FeeType) MyApplication.feeTypes.get(position)).getName();
		activity.feeTypeCode = ((FeeType) MyApplication.feeTypes.get(position)).getValue();
		activity.studentNo = activity.getSno();
		activity.beginDate = activity.beginDateText.getText().toString().trim();
		activity.endDate = activity.endDateText.getText().toString().trim();
		// The session token is passed as the last argument of getOrderList.
		activity.deptCode = activity.getSessionToken();
		// 参数校验
		if (StringUtils.isEmpty(activity.studentNo)) {
			// Checks run in order and the first empty field decides the code: 2 for the user
			// number, 4 for the begin date, 5 for the end date.
			activity.showMessage("学工号为空", 2);
			return false;
		} else if (StringUtils.isEmpty(activity.beginDate)) {
			activity.showMessage("起始时间为空", 4);
			return false;
		} else if (StringUtils.isEmpty(activity.endDate)) {
			activity.showMessage("终止时间为空", 5);
			return false;
		}
		// Loading more moves to the next page before the request, e.g. from 1 to 2. The count is
		// fetched only on a fresh query.
		if (activity.loadingMore) {
			activity.pageIndex++;
		} else {
			// 重新查询时获取记录总数
			ComResult countResult = activity.feeService.getOrderCount(
					activity.studentNo, activity.feeTypeCode,
					activity.beginDate, activity.endDate);
			// totalCount changes only on a successful, non-null count; otherwise it keeps its last
			// value.
			if (countResult != null && countResult.isSuccess()) {
				Object count = countResult.getObject();
				if (count != null) {
					activity.totalCount = (Integer) count;
				}
			}
		}
		ComResult result = activity.feeService.getOrderList(
				activity.studentNo, activity.feeTypeCode, activity.beginDate,
				activity.endDate, activity.pageIndex, activity.deptCode);
		// A null result posts code 9, and an unsuccessful one posts code 8 with the server's text.
		// A null object returns false with no message.
		if (result == null) {
			activity.showMessage("网络异常", 9);
			return false;
		}
		if (!result.isSuccess()) {
			activity.sendResult(result, 8);
			return false;
		}
		Object object = result.getObject();
		if (object == null) {
			return false;
		}
		activity.feeRecords = (List) object;
		if (activity.feeRecords != null && activity.feeRecords.size() > 0) {
			if (activity.loadingMore) {
				// Appending keeps the earlier pages in the shared list, so a second load-more
				// after pages 1 and 2 holds three pages.
				MyApplication.feeOrders.addAll(activity.feeRecords);
			} else {
				MyApplication.feeOrders = activity.feeRecords;
			}
			return true;
		}
		// A successful but empty page posts code 7 with the server's message and returns false.
		activity.sendResult(result, 7);
		return false;
	}

	/**
	 * Lets other classes restart paging at page 1.
	 */
	static void resetPageIndex(FeeQueryActivity activity) {
		activity.pageIndex = 1;
	}

	@Override
	public void onClick(View v) {
		// Each date text opens a calendar popup that writes the picked date back into that same
		// text view.
		switch (v.getId()) {
		case R.id.tv_feequerylist_predate:
			CalendarPopup showDatePop = new CalendarPopup(FeeQueryActivity.this);
			showDatePop.show(beginDateText);
			break;
		case R.id.tv_feequerylist_afterdate:
			CalendarPopup showDatePop2 = new CalendarPopup(
					FeeQueryActivity.this);
			showDatePop2.show(endDateText);
			break;
		case R.id.ib_back:
			// Back opens MainActivity and closes this screen.
			openActivity(getApplicationContext(), MainActivity.class);
			finish();
			break;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this); // 返回主菜单
			break;
		// The type list is read directly here, so it must be filled in before this runs; until
		// then feeTypes is empty.
		case R.id.bt_feequerylist_type:
			if (MyApplication.feeTypes.size() > 0) {
				View contentView = LayoutInflater.from(this).inflate(
						R.layout.schoolcard_popwindow_listview, null);
				// The type popup is as wide as the screen.
				int windowWidth = getWindowManager().getDefaultDisplay()
						.getWidth();

				popupWindow = PopupManager.getInstance().showPopupFixedHeight(
						typeButton, contentView, windowWidth);

				popupListView = (ListView) contentView
						.findViewById(R.id.lv_popwindow_layout);
				// The adapter gets the current selection index and the window. Picks then go to
				// onItemClick through the listener set below.
				popupAdapter = new SearchTypeFeeAdapter(this,
						MyApplication.feeTypes, MyApplication.feeTypePosition,
						popupWindow);
				popupListView.setAdapter(popupAdapter);
				popupListView.setOnItemClickListener(this);
			} else {
				Toast.makeText(FeeQueryActivity.this, "没有更多类型.",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.schoolcard_feequerylist);
		application = (MyApplication) getApplication();
		// Tells the user that the dates can be tapped to change them.
		Toast.makeText(FeeQueryActivity.this, "点击日期可修改", Toast.LENGTH_LONG).show();
		titleBar = findViewById(R.id.title_feequerylist);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		titleBackButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		titleHomeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		loadingBar = (ProgressBar) titleBar.findViewById(R.id.bar2);
		beginDateText = (TextView) findViewById(R.id.tv_feequerylist_predate);
		endDateText = (TextView) findViewById(R.id.tv_feequerylist_afterdate);
		typeButton = (Button) findViewById(R.id.bt_feequerylist_type);
		countText = (TextView) findViewById(R.id.tv_feequerylist_count);
		contentList = (ListView) findViewById(R.id.lv_feequerylist_content);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_feequerylist_null);
		tipText = (TextView) findViewById(R.id.tv_feequerylist_ttp);
		// 初始化基本内容
		// 下拉刷新跟多
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.pulldown_footer, null);
		footerLoading = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		// The footer's spinner starts hidden. The footer itself stays visible and acts as the
		// load-more control through MoreClickListener.
		footerLoading.setVisibility(View.GONE);
		footerText = (TextView) footerView
				.findViewById(R.id.pulldown_footer_text);
		footerView.setVisibility(View.VISIBLE);
		contentList.addFooterView(footerView);
		titleText.setText("缴费记录");
		// The default range runs from 90 days ago through today.
		beginDate = DateUtils.offsetDate(-90);
		endDate = DateUtils.offsetDate(0);
		beginDateText.setText(beginDate);
		endDateText.setText(endDate);
		// Keeps the default end date as shown at startup.
		initialEndDate = endDateText.getText().toString().trim();
		feeService = new OrderApi(MyApplication.getServerUrl());
		// The handler is created before the first thread starts, since a query posts its results
		// through it.
		handler = new FeeQueryHandler(this);
		// isLoading is always false here on a new instance, so opening the screen always starts
		// the first query.
		if (isLoading) {
			Toast.makeText(FeeQueryActivity.this, "正在加载.", Toast.LENGTH_SHORT)
					.show();
		} else {
			isLoading = true;
			// 联网获取数据
			new FeeQueryRefreshThread(this).start();
			loadingBar.setVisibility(View.VISIBLE);
		}
		titleBackButton.setOnClickListener(this);
		titleHomeButton.setOnClickListener(this);
		beginDateText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		typeButton.setOnClickListener(this);
		titleBackButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleHomeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		beginDateText.addTextChangedListener(new SearchTextWatcher(this));
		endDateText.addTextChangedListener(new QueryTextWatcher(this));
		footerView.setOnClickListener(new MoreClickListener(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A pick while a load runs is refused, as a date change is, so two queries never share
		// the fields and lists.
		if (isLoading) {
			Toast.makeText(FeeQueryActivity.this, "正在加载.", Toast.LENGTH_SHORT).show();
			popupWindow.dismiss();
			return;
		}
		// Paging restarts at page 1 for any pick made while idle.
		pageIndex = 1;
		loadingMore = false;
		TextView name = (TextView) view
				.findViewById(R.id.tv_searchtype_typename);
		TextView code = (TextView) view
				.findViewById(R.id.tv_searchtype_typecode);
		// The chosen name and code are read from the row's views rather than from feeTypes.
		String str_feeTypeName = name.getText().toString().trim();
		String str_feeTypeCode = code.getText().toString().trim();
		System.out.println("str_feeTypeName====name   " + feeTypeName + "   "
				+ str_feeTypeName + "  positon   " + MyApplication.feeTypePosition);
		// Picking the type already shown only closes the popup. A different name stores the new
		// position, rebuilds the adapter so it marks that index, and starts a fresh query.
		if (!str_feeTypeName.equals(feeTypeName)) {
			feeTypeName = str_feeTypeName;
			feeTypeCode = str_feeTypeCode;
			// queryFeeRecords reads the type back from feeTypes at this index.
			MyApplication.feeTypePosition = position;
			popupAdapter = new SearchTypeFeeAdapter(this,
					MyApplication.feeTypes, MyApplication.feeTypePosition,
					popupWindow);
			popupListView.setAdapter(popupAdapter);
			// 加载数据,刷新
			loadingMore = false;
			isLoading = true;
			new FeeQueryRefreshThread(this).start();
			loadingBar.setVisibility(View.VISIBLE);

		}
		// The popup closes whether or not a new query started.
		popupWindow.dismiss();
	}
}
