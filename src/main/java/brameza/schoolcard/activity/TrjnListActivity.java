/*
 * Lists card transaction records for one of three ranges chosen by the "which" extra: 0 for today,
 * 1 for a seven-day span ending yesterday, and 2 for start and end dates passed in the intent.
 * onCreate sets the title and the date labels, then loadRecords adds a footer row to the list and
 * starts a TrjnListLoadTask with the current type code. The type button either starts a
 * TrjnInitTask, shows a toast, or opens a popup of MyApplication.userCards, depending on the card
 * count. Picking a type other than the current one reloads the list with that code.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.os.Bundle;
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
import brameza.core.api2.CardService;
import brameza.schoolcard.adapter.SearchTypeAdapter;
import brameza.schoolcard.adapter.TrjnInfoAdapter;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.PopupManager;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

/**
 * 消费明细列表查询界面
 */
public class TrjnListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private View title;// 标题栏
	private TextView titleTV;
	ProgressBar bar2;
	private ImageButton ib_back;// 返回button
	private ImageButton ib_home;// 设置
	private Button bt_trjnquerylist_type;// 点击searchType将显示类别分类
	private TextView tv_trjnquerylist_predate;// 开始日期
	private TextView tv_trjnquerylist_afterdate;// 结束日期
	ListView lv;// 显示列表
	LinearLayout ll;// 无信息时显示的控件
	private PopupWindow typeWindow;// typeButton点击后弹出的ListView,ListView的容器，可实现点击外面消失的效果
	private TextView tv_trjnquerylist_ttp;
	private ListView lv_trjnquerye;// typeButton播出的ListView的内容
	TextView tv_trjnquerylist_count; // 总条数
	TrjnInfoAdapter adapter;
	List names = new ArrayList();
	/**
	 * Empty until a type is picked, and that empty value goes to the first load. It changes only
	 * when a different type is picked.
	 */
	String typeCode = "";
	private SearchTypeAdapter adapters;
	/**
	 * Row index of the last picked type; it is passed to SearchTypeAdapter for highlighting and
	 * reset to 0 on back.
	 */
	private int state = 0;
	/**
	 * -1 when the intent has no "which" extra, which matches none of the three ranges.
	 */
	int which = -1;
	static String noMoreDataText = "加载完毕,没有更多数据.";
	/**
	 * Static, so the dates set by one instance stay visible to the next one.
	 */
	static String startTime;
	static String endTime;
	List infos;
	RelativeLayout rl;
	ProgressBar pb;
	TextView loadingText;
	CardService helper;
	private int width;
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_trjnquerylist);

		// Kept for the type popup, which PopupManager sizes from this width.
		width = getWindowManager().getDefaultDisplay().getWidth();// 获取宽
		initializeComponent();
		Intent intent = getIntent();
		which = intent.getIntExtra("which", -1);
		System.out.println("which=============  " + which);
		if (which == 0) {
			titleTV.setText("当日记录查询");
			tv_trjnquerylist_predate.setText(DateUtils.getDateOffset(0));
			tv_trjnquerylist_afterdate.setText(DateUtils.getDateOffset(0));
			loadRecords(0);
		} else if (which == 1) {
			titleTV.setText("一周记录查询");
			// Offsets -7 and -1 give a seven-day span that stops before the offset 0 used for
			// today in the which==0 case.
			startTime = DateUtils.getDateOffset(-7);
			endTime = DateUtils.getDateOffset(-1);
			tv_trjnquerylist_predate.setText(startTime);
			tv_trjnquerylist_afterdate.setText(endTime);
			loadRecords(1);
		} else if (which == 2) {
			titleTV.setText("历史记录查询");
			startTime = intent.getStringExtra("startTime");
			endTime = intent.getStringExtra("endTime");
			tv_trjnquerylist_predate.setText(startTime);
			tv_trjnquerylist_afterdate.setText(endTime);
			loadRecords(2);
		}
		
		ib_back.setOnClickListener(this);
		ib_home.setOnClickListener(this);
		bt_trjnquerylist_type.setOnClickListener(this);
		ib_back.setOnTouchListener(ViewListeners.secondTouchListener);
		ib_home.setOnTouchListener(ViewListeners.secondTouchListener);
		bt_trjnquerylist_type.setOnTouchListener(ViewListeners.secondTouchListener);
		
		// rl is created inside loadRecords, so this line has to come after the loadRecords call
		// above.
		rl.setOnClickListener(new TrjnStartClickListener(this));
	}

	private void loadRecords(int which) {
		// A new footer is inflated and added on each call, with its spinner hidden at first.
		rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pulldown_footer, null);
		pb = (ProgressBar) rl.findViewById(R.id.pulldown_footer_loading);
		pb.setVisibility(View.GONE);
		loadingText = (TextView) rl.findViewById(R.id.pulldown_footer_text);
		lv.addFooterView(rl);
		
		new TrjnListLoadTask(this, this, which, typeCode, false, startTime, endTime).execute("");
	}

	/**
	 * 初始化UI组件
	 */
	private void initializeComponent() {
		title = findViewById(R.id.title_trjnquerylist);
		titleTV = (TextView) title.findViewById(R.id.tv_title);
		ib_back = (ImageButton) title.findViewById(R.id.ib_back);
		ib_home = (ImageButton) title.findViewById(R.id.ib_home);
		bar2 = (ProgressBar) title.findViewById(R.id.bar2);
		bt_trjnquerylist_type = (Button) findViewById(R.id.bt_trjnquerylist_type);
		tv_trjnquerylist_predate = (TextView) findViewById(R.id.tv_trjnquerylist_predate);
		tv_trjnquerylist_afterdate = (TextView) findViewById(R.id.tv_trjnquerylist_afterdate);
		lv = (ListView) findViewById(R.id.lv_trjnquerylist_lv);
		tv_trjnquerylist_ttp = (TextView) findViewById(R.id.tv_trjnquerylist_ttp);
		ll = (LinearLayout) findViewById(R.id.ll_trjnquerylist_null);
		tv_trjnquerylist_count = (TextView) findViewById(R.id.tv_trjnquerylist_count);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// Returns to TrjnQueryActivity and resets the picked type index before finishing.
			openActivity(getApplicationContext(), TrjnQueryActivity.class);
			state = 0;
			finish();
			break;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;
		case R.id.bt_trjnquerylist_type:
			app = (MyApplication) getApplication();			
			// A count of 0 starts a TrjnInitTask instead of opening the popup; -1 shows a toast;
			// any other count opens the popup.
			int count = MyApplication.getUserCardCount();
			if(count == 0) {
				new TrjnInitTask(this).execute("");
			} else if(-1 == count) {
				Toast.makeText(this, "没有别的类型.", Toast.LENGTH_SHORT).show();
			} else {													
				View views = LayoutInflater.from(this).inflate(
						R.layout.schoolcard_popwindow_listview, null);
				lv_trjnquerye = (ListView) views
						.findViewById(R.id.lv_popwindow_layout);
				adapters = new SearchTypeAdapter(this, MyApplication.userCards, state, typeWindow);
				lv_trjnquerye.setAdapter(adapters);
				
				// The popup is anchored to the type button and keeps the returned window so
				// onItemClick can dismiss it.
				typeWindow = PopupManager.getInstance().showPopup(bt_trjnquerylist_type, views,
						width);
				
				lv_trjnquerye.setOnItemClickListener(this);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String typeName = ((TextView) view
				.findViewById(R.id.tv_searchtype_typename)).getText().toString()
				.trim();
		// The label and highlight change even when the same type is picked again; only the reload
		// below depends on a change.
		tv_trjnquerylist_ttp.setText(typeName);
		state = position;
		adapters.notifyDataSetChanged();
		String pickedCode = ((TextView) view
				.findViewById(R.id.tv_searchtype_typecode)).getText().toString()
				.trim();
		typeWindow.dismiss();
		
		// For example, picking the current type again only closes the popup, while a new code is
		// stored, the footer is made clickable again and the list is reloaded with that code.
		if (!pickedCode.equals(typeCode)) {
			typeCode = pickedCode;
			System.out.println("点击类型获取的值=====" + typeCode);
			rl.setClickable(true);
			new TrjnListLoadTask(this, this, which, typeCode, false, startTime, endTime).execute("");
		}
	}

}
