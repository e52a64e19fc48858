/*
 * Shows a paged list of all subsidy transactions for the card number returned by getCardNo.
 * onCreate creates new empty lists and passes those same list objects to a SubsidyListAdapter. It
 * attaches a SubsidyListScrollListener to the list and a SubsidyNextPageListener to a detached
 * footer view, then requests page 1 of 10. loadSubsidy sends a "getAllSubsidyTrjn" request with
 * the account, page and session token through a RequestThread. Results reach AllSubsidyHandler.
 * The handler and both listeners receive this activity and reach its package-visible fields.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class AllSubsidyTrjn_ContentActivity extends BaseActivity implements
		View.OnClickListener {

	ListView listView;
	LinearLayout accountLayout;
	TextView accountText;
	RelativeLayout footerView;
	TextView footerText;
	ProgressBar footerLoading;
	boolean loadSucceeded = false;
	SubsidyListAdapter adapter;
	/**
	 * pageIndex starts at 1, so the first request asks for page 1 with 10 rows.
	 */
	int pageSize = 10;
	int pageIndex = 1;
	String accountNo;
	int visibleEnd;
	boolean firstPage = true;
	RelativeLayout nullView;
	ProgressBar loadingBar;
	/**
	 * These lists are static, so every instance of this activity shares them, and each onCreate
	 * replaces them with new empty lists.
	 */
	static List subsidyTypes;
	static List amounts;
	static List dateTimes;
	static List tranNames;
	static List statuses;
	static List accountNos;
	static List systemNames;
	List leftBackgrounds;
	List rightBackgrounds;
	List allItems;
	List statusPictures;
	TextView pullFooterText;
	private View titleBar;
	private ImageButton titleBackButton;
	private ImageButton titleHomeButton;
	private TextView titleText;
	Handler handler = new AllSubsidyHandler(this);
	private RequestDispatcher client;//客户端请求对象
	private RequestParams request;//传递参数

	public void loadSubsidy(String accountNo, int pageIdx, int pageSize) {
		try {
			// Both spinners and the footer text are switched on before the request is built, so
			// they are already showing while the page loads.
			loadingBar.setVisibility(View.VISIBLE);
			footerLoading.setVisibility(View.VISIBLE);
			footerText.setText("加载中...");
			client = new RequestDispatcher(MyApplication.getServerUrl());
			request = new RequestParams();
			request.setKeyword(accountNo);
			request.setPageIndex(pageIdx);
			request.setPageSize(pageSize);
			request.setAction("getAllSubsidyTrjn");
			//---------------------------------------sessionToken的代码------------
			request.setSchoolId(getSessionToken());
			loadThread = new RequestThread(handler, request);	
			((RequestThread) loadThread).execute(client,this);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,getResources().getString(R.string.schoolcard_jsondate_error),
					Toast.LENGTH_SHORT).show();
			// On failure the footer is hidden, which also removes the tap target that asks for the
			// next page.
			footerView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			this.finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
		case R.id.ib_home:
			// Home opens the common settings screen instead of finishing this one.
			SettingsNavigator.startCommonSettings(this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_nfixcard_content);

		titleBar = findViewById(R.id.title_account);
		titleBackButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		titleHomeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		nullView = (RelativeLayout) findViewById(R.id.null_view);
		accountLayout = (LinearLayout) findViewById(R.id.rl_allsubsidytrjn_account);
		accountText = (TextView) findViewById(R.id.tv_allsubsidytrjn_account);

		titleBackButton.setOnClickListener(this);// 允许点击
		titleHomeButton.setOnClickListener(this);// 允许点击
		// The lists must exist before the adapter is built further down, because the adapter is
		// given these exact list instances.
		accountNos = new ArrayList();
		systemNames = new ArrayList();
		subsidyTypes = new ArrayList();
		tranNames = new ArrayList();
		amounts = new ArrayList();
		dateTimes = new ArrayList();
		statuses = new ArrayList();
		allItems = new ArrayList();
		loadingBar = (ProgressBar) findViewById(R.id.bar2);
		leftBackgrounds = new ArrayList();
		rightBackgrounds = new ArrayList();
		statusPictures = new ArrayList();

		accountNo = getCardNo();
		listView = (ListView) findViewById(R.id.lsv_nfixcard);
		listView.setVerticalScrollBarEnabled(true);
		pullFooterText = (TextView) findViewById(R.id.pulldown_footer_text);
		// The footer is inflated with no parent, so it stays detached from the layout until
		// something adds it.
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.pulldown_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.pulldown_footer_text);
		footerLoading = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		// The footer spinner stays hidden until loadSubsidy makes it visible.
		footerLoading.setVisibility(View.GONE);
		// The title view is looked up in the whole layout, not inside titleBar.
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(
				R.string.bz_allsubsidytrjn_name));

		// The scroll listener gets the activity so it can reach visibleEnd, listView, footerView
		// and adapter.
		listView.setOnScrollListener(new SubsidyListScrollListener(this));

		adapter = new SubsidyListAdapter(this, this, accountNos, systemNames,
				subsidyTypes, amounts, dateTimes, tranNames, statuses,
				leftBackgrounds, rightBackgrounds, statusPictures);
		adapter.notifyDataSetChanged();

		footerView.setOnClickListener(new SubsidyNextPageListener(this));
		footerLoading = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		// Starts the first load: the card number from getCardNo, page 1, 10 rows.
		loadSubsidy(accountNo, pageIndex, pageSize);

	}

	/**
	 * 按下back按钮执行
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event is passed on to super after finishing, as in the other screens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
