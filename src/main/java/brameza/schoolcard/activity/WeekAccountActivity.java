/*
 * Shows card transaction records for a date range, with a type filter and a tappable list footer.
 * onCreate computes startDate and endDate, starts WeekAccountLoadTask for the current type code
 * and attaches the footer. queryRecords is the fetch step: it sets page, asks a CardService for
 * the history and keeps the response in result. The type button does one of three things: it loads
 * card types with WeekAccountInitTask, shows a toast, or opens a popup of MyApplication.userCards.
 * Picking a row in the popup updates the label and reloads when the type code changed.
 * showEmptyView switches between the list and the empty-state views.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import brameza.util.DateUtils;
import brameza.core.api.DataService;
import brameza.core.api2.CardService;
import brameza.core.domain.ComResult;
import brameza.schoolcard.adapter.SearchTypeAdapter;
import brameza.schoolcard.adapter.TrjnInfoAdapter;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.PopupManager;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

/*
 *一周账户查询
 * */
@SuppressWarnings("unchecked")
public class WeekAccountActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	private static int PAGE_SIZE = 60;
	
	MyApplication app;

	// 定义存放信息的变量
	List recordItems;

	final List pageRecords = new ArrayList();

	// 记录页数
	int page = 1;

	// 定义存放选择的筛选条件所属的类型代码
	String selectedTypeCode = "";
	// 定义存放选择的筛选条件所属的类型编号
	private int selectedTypeIndex = 0;

	// 类型选择弹出窗口
	private PopupWindow typePopup;
	// 定义另一个列表用于显示弹出的窗口
	private ListView popupList;
	// 桌头部分显示的布局
	private View titleLayout;
	// 标题组件
	private TextView titleText;
	// 返回键
	private ImageButton backButton;
	// 主页建
	private ImageButton homeButton;
	// 顶部指示滚动条
	ProgressBar titleProgress;

	// 判断是否是第一次加载
	private final boolean firstLoad = true;

	// 结果列表
	ListView resultList;
	// 滚动条布局
	RelativeLayout footerLayout;

	// 显示提示内容
	TextView footerText;
	// 滚动条
	ProgressBar footerProgress;
	// 筛选部分
	// 筛选类型按钮
	private Button typeButton;
	// 前一个日期文本
	private TextView preDateText;
	// 后一个日期文本
	private TextView postDateText;
	// 图片标记
	ImageView emptyImage;
	// 文本标记
	TextView emptyText;

	/**
	 * Holds the last response stored by queryRecords.
	 */
	ComResult result;

	// 定义日期信息
	String startDate;
	String endDate;

	// 显示选中的类型
	private TextView totalText;

	DataService queryService;

	TrjnInfoAdapter dataAdapter;
	private SearchTypeAdapter typeAdapter;

	// 查询交易记录，nextPage 为真时查询下一页，否则从第一页开始
	static ComResult queryRecords(WeekAccountActivity activity,
			String typeCode, Boolean nextPage) {
		// When nextPage is true the page is advanced before querying, so page 1 becomes 2. When it
		// is false the page resets to 1, so a fresh query fetches the first page. nextPage is
		// unboxed here and must not be null. A new CardService is built on each call and receives
		// the session token, the date range, the type code and the page.
		if (nextPage) {
			activity.page++;
		} else {
			activity.page = 1;
		}
		activity.queryService = new CardService(getAppConfig());
		activity.result = activity.queryService.getHistoryTrjn(
				activity.getSessionToken(), activity.startDate, activity.endDate,
				typeCode, activity.page);
		return activity.result;
	}

	// 根据是否有数据切换列表与空提示的显示
	static void showEmptyView(WeekAccountActivity activity, boolean empty) {
		// Each call sets all three views: true hides the list and shows the empty image and text,
		// false does the reverse.
		if (empty) {
			activity.resultList.setVisibility(View.GONE);
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.emptyText.setVisibility(View.VISIBLE);
		} else {
			activity.resultList.setVisibility(View.VISIBLE);
			activity.emptyImage.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// Back opens TrjnQueryActivity through openActivity and then finishes, instead of only
			// finishing.
			this.openActivity(getApplicationContext(), TrjnQueryActivity.class);
			finish();
			break;
		// 跳转主页
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(WeekAccountActivity.this);
			break;
		// 选择查询类型
		case R.id.bt_weekaccount_type:
			// 获取程序的实例
			app = ((MyApplication)WeekAccountActivity.this.getApplication());

			// 获取卡类型数量
			int cardNumber = brameza.schoolcard.util.MyApplication
					.getUserCardCount();
			// 如果没有信息
			if (0 == cardNumber) {
				// 加载类型数据
				new WeekAccountInitTask(WeekAccountActivity.this,
						WeekAccountActivity.this).execute("");
			} else if (-1 == cardNumber) {
				// The card count picks the branch. At 0 the types are not loaded yet, so
				// WeekAccountInitTask fetches them. At -1 this toast is shown, and any other value
				// opens the popup.
				Toast.makeText(WeekAccountActivity.this, "没有别的类型...",
						Toast.LENGTH_SHORT).show();
			} else {
				// 构建一个弹框
				LayoutInflater layoutInflater = LayoutInflater
						.from(WeekAccountActivity.this);
				// The popup view is inflated without a parent. The adapter gets the user cards,
				// selectedTypeIndex and the typePopup field as they stand before showPopup
				// reassigns it.
				final View view = layoutInflater.inflate(
						R.layout.schoolcard_popwindow_listview, null);
				popupList = (ListView) view
						.findViewById(R.id.lv_popwindow_layout);

				// 设置适配器 ////// 卡类型实体

				typeAdapter = new SearchTypeAdapter(WeekAccountActivity.this,
						brameza.schoolcard.util.MyApplication.userCards,
						selectedTypeIndex, typePopup);
				popupList.setAdapter(typeAdapter);
				// 设置列表监听
				popupList.setOnItemClickListener(WeekAccountActivity.this);

				// 获取屏幕宽度
				int width = this.getWindowManager().getDefaultDisplay()
						.getWidth();
				// 获取屏幕高度
				int height = this.getWindowManager().getDefaultDisplay()
						.getHeight();
				// popWindow
				this.typePopup = PopupManager
						.getInstance()
						.showPopup(this.typeButton, view, width);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载当前页面
		setContentView(R.layout.schoolcard_weekaccount);
		// 定义刷新底部控件
		footerLayout = (RelativeLayout) LayoutInflater.from(
				WeekAccountActivity.this).inflate(R.layout.pulldown_footer,
				null);
		footerProgress = (ProgressBar) footerLayout
				.findViewById(R.id.pulldown_footer_loading);
		// The footer's spinner starts hidden, so only its text shows at first.
		footerProgress.setVisibility(View.GONE);
		footerText = (TextView) footerLayout
				.findViewById(R.id.pulldown_footer_text);
		// 页面组件设置
		titleLayout = findViewById(R.id.title_weekaccount);
		titleText = (TextView) titleLayout.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleLayout.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleLayout.findViewById(R.id.ib_home);
		titleProgress = (ProgressBar) titleLayout.findViewById(R.id.bar2);
		typeButton = (Button) findViewById(R.id.bt_weekaccount_type);
		preDateText = (TextView) findViewById(R.id.tv_weekaccount_predate);
		postDateText = (TextView) findViewById(R.id.tv_weekaccount_afterdate);
		resultList = (ListView) findViewById(R.id.lv_weekaccount_lv);
		totalText = (TextView) findViewById(R.id.tv_weekaccount_ttp);
		emptyImage = (ImageView) findViewById(R.id.iv_weekaccount_null);
		emptyText = (TextView) findViewById(R.id.tv_weekaccount_null);
		// 设置参数内容
		titleText.setText("一周记录查询");
		// Offsets of -8 and -1 are passed to DateUtils.getDateOffset to get the range start and
		// end. The two date labels show them, and queryRecords reads them.
		this.startDate = DateUtils.getDateOffset(-8);
		this.endDate = DateUtils.getDateOffset(-1);
		this.preDateText.setText(this.startDate);
		this.postDateText.setText(this.endDate);
		// 获取查询交易表
		new WeekAccountLoadTask(WeekAccountActivity.this,
				WeekAccountActivity.this, selectedTypeCode, false).execute("");
		// 加载自定义ListView数据
		this.resultList.addFooterView(this.footerLayout);
		// 设置主页监听和返回监听
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		// 设置类型监听
		this.typeButton.setOnClickListener(this);
		// 设置点击主页和返回键的监听
		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		// 设置类型按钮的监听
		this.typeButton.setOnTouchListener(ViewListeners.secondTouchListener);

		// The footer is made visible and clickable, and a click is handled by
		// WeekAccountRefreshClickListener, which is given this activity.
		this.footerLayout.setVisibility(View.VISIBLE);
		this.footerLayout
				.setOnClickListener(new WeekAccountRefreshClickListener(
						WeekAccountActivity.this));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// 获取用户选择的类型
		String typeName = ((TextView) view
				.findViewById(R.id.tv_searchtype_typename)).getText().toString()
				.trim();
		// The type name and code are read back from the tapped row's own TextViews and trimmed,
		// not taken from the adapter's data.
		this.totalText.setText(typeName);
		// 设置选中
		this.selectedTypeIndex = position;
		this.typeAdapter.notifyDataSetChanged();
		// 获取类型代码
		String typeCode = ((TextView) view
				.findViewById(R.id.tv_searchtype_typecode)).getText().toString()
				.trim();
		Log.i("typeCode", typeCode);
		this.typePopup.dismiss();
		// 筛选类型变化
		if (!typeCode.equals(this.selectedTypeCode)) {
			// Reloading only on a changed code means choosing the current type again just closes
			// the popup without a new query.
			this.selectedTypeCode = typeCode;
			// 重新加载数据
			new WeekAccountLoadTask(WeekAccountActivity.this,
					WeekAccountActivity.this, this.selectedTypeCode, false)
					.execute("");
		}
	}

}
