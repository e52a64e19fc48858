/*
 * Shows two statistics pages in a ViewPager that a two-button RadioGroup switches between: a
 * history summary and a per-function access list. onCreate wires the views and listeners and shows
 * the title progress bar. If both the "hisTotal" and "clickApp" results are already stored as
 * application extras, it renders them at once; otherwise it starts a StatisticsLoadThread.
 * showStatistics turns each stored ComResult into one page and puts an error page in place of any
 * result that is missing, failed or empty. The radio buttons change the page here, and a
 * FormPageChangeListener is registered for page changes made by swiping.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import brameza.core.domain.ComResult;
import brameza.core.domain.HistroyTotal;
import brameza.schoolcard.adapter.BannerPagerAdapter;
import brameza.schoolcard.adapter.ClickAppAdapter;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.ViewListeners;

/**
 * 统计分析界面
 */
public class StatisticalAnalysisActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private View title;// 标题栏
	private TextView titleTV;
	private ProgressBar progressBar;
	
	private RadioGroup radioGroup;
	RadioButton radioButton1;
	RadioButton radioButton2;

	private ViewPager vPager;

	MyApplication app;
	
	private final int startTab = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_statistical_analysis);

		app = (MyApplication) getApplication();

		// Must run before the lines below, because the title, buttons, radio group and pager
		// fields stay null until it looks them up.
		initializeComponent();

		titleTV.setText("统计分析");
		// backButton and homeButton are not declared in this class; they are inherited fields that
		// initializeComponent assigns.
		backButton.setOnClickListener(new BackToMainClickListener(this));
		homeButton.setOnClickListener(new HomeClickListener(this));

		radioGroup.setOnCheckedChangeListener(this);
		vPager.setOnPageChangeListener(new FormPageChangeListener(this));

		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);

		// showStatistics hides this bar again, so it stays visible only while the data is loading.
		progressBar.setVisibility(View.VISIBLE);
		// Both extras must be present to skip loading; if only one is stored, the thread is still
		// started.
		if (app.getExtra("hisTotal") != null
				&& app.getExtra("clickApp") != null) {
			showStatistics();
		} else {
			StatisticsLoadThread loadThread = null;
			// If creating or starting the thread throws, the error is only printed, so the bar
			// stays visible and no pages are set.
			try {
				loadThread = new StatisticsLoadThread(this);
				loadThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Button btn1 maps to page 0 (history) and btn2 to page 1 (function access), matching the
		// order the pages are added in showStatistics.
		if (checkedId == R.id.btn1) {
			radioButton1.setBackgroundResource(R.drawable.statistics_form_select);
			radioButton2.setBackgroundResource(R.drawable.function_form_unselect);
			vPager.setCurrentItem(0);
		} else if (checkedId == R.id.btn2) {
			radioButton2.setBackgroundResource(R.drawable.function_form_select);
			radioButton1.setBackgroundResource(R.drawable.statistics_form_unselect);
			vPager.setCurrentItem(1);
		}
	}

	/**
	 * 初始化组件
	 */
	private void initializeComponent() {
		title = findViewById(R.id.title_statistical);
		titleTV = (TextView) title.findViewById(R.id.tv_title);
		backButton = (ImageButton) title.findViewById(R.id.ib_back);
		homeButton = (ImageButton) title.findViewById(R.id.ib_home);
		progressBar = (ProgressBar) title.findViewById(R.id.bar2);
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioButton1 = (RadioButton) findViewById(R.id.btn1);
		radioButton2 = (RadioButton) findViewById(R.id.btn2);
		vPager = (ViewPager) findViewById(R.id.vPager);
	}

	/**
	 * 呈现统计结果页面，数据缺失时显示错误页
	 */
	final void showStatistics() {
		progressBar.setVisibility(View.GONE);

		// Each map holds a single key, and the list order decides the page order: history is page
		// 0 and function access is page 1.
		List<Map<String, View>> list = new ArrayList<Map<String, View>>();

		View view1 = getLayoutInflater().inflate(
				R.layout.schoolcard_statistical_history, null);
		Map<String, View> map = new HashMap<String, View>();
		map.put("view_history", view1);

		View view2 = getLayoutInflater().inflate(
				R.layout.schoolcard_statistical_function, null);
		Map<String, View> map2 = new HashMap<String, View>();
		map2.put("view_function", view2);

		list.add(map);
		list.add(map2);

		ArrayList<View> viewList = new ArrayList<View>();

		// Each map has one key, so every pass adds exactly one view to viewList: either the filled
		// page or an error page.
		for (int i = 0; i < list.size(); i++) {
			Map<String, View> m = list.get(i);
			Set<String> keys = m.keySet();
			for (Iterator<String> it = keys.iterator(); it.hasNext();) {
				String key_ = it.next();
				if (key_.equals("view_history")) {
					// Set to true only when the result exists, reports success and carries a
					// non-null object.
					boolean hisTotalTf;
					View v = m.get(key_);
					TextView yesNew = (TextView) v
							.findViewById(R.id.tv_statistical_history_yesterday_newlyincreased);
					TextView allUsers = (TextView) v
							.findViewById(R.id.tv_statistical_history_allusers);
					TextView allDownloads = (TextView) v
							.findViewById(R.id.tv_statistical_history_alldownloads);

					TextView succCount = (TextView) v
							.findViewById(R.id.tv_statistical_history_successcount);
					TextView succAmount = (TextView) v
							.findViewById(R.id.tv_statistical_history_successamount);
					TextView falCount = (TextView) v
							.findViewById(R.id.tv_statistical_history_failcount);
					TextView falAmount = (TextView) v
							.findViewById(R.id.tv_statistical_history_failamount);

					ComResult com_hisTotal = (ComResult) app
							.getExtra("hisTotal");
					if (com_hisTotal != null) {
						if (com_hisTotal.isSuccess()) {
							
							Object obj = com_hisTotal.getObject();
							if (obj != null) {
								// The cast assumes a successful "hisTotal" result always holds a
								// HistroyTotal.
								HistroyTotal ht = (HistroyTotal) obj;
								// Appending an empty string turns each value into text before it
								// is set.
								yesNew.setText(ht.getNewAddUser() + "");
								allUsers.setText(ht.getUserCount() + "");
								allDownloads.setText(ht.getDownLoadTime() + "");

								succCount.setText(ht.getSucceedCount() + "");
								succAmount.setText(ht.getSucceedAmount() + "");
								falCount.setText(ht.getFailCount() + "");
								falAmount.setText(ht.getFailAmount() + "");
								hisTotalTf = true;
							} else {
								hisTotalTf = false;
							}
						} else {
							// A failed result shows the server message in a dialog and still falls
							// through to the error page below.
							showAlertDialog("历史统计", com_hisTotal.getMessage(),
									R.drawable.schoolcard_error);							
							hisTotalTf = false;
						}
					} else {
						Log.i("StatisticalAnalysisActivity", "ComResult com_hisTotal 为空.");						
						hisTotalTf = false;
					}

					if (hisTotalTf) {
						viewList.add(v);
					} else {
						// A new error view is inflated on each failure, so if both results fail
						// the two pages get separate view instances.
						View v_error = LayoutInflater.from(this).inflate(
								R.layout.error_page, null);
						viewList.add(v_error);
					}

				} else if (key_.equals("view_function")) {
					boolean clickAppTf;
					View v = m.get(key_);
					ListView listView = (ListView) v
							.findViewById(R.id.lv_statistical_function_lv);

					ComResult com_clickApp = (ComResult) app
							.getExtra("clickApp");
					if (com_clickApp != null) {
						if (com_clickApp.isSuccess()) {
							
							Object obj = com_clickApp.getObject();
							if (obj != null) {
								// The raw list goes to ClickAppAdapter unchecked, so its element
								// type is whatever the stored result holds.
								List clickApps = (List) obj;
								ClickAppAdapter appAdapter = new ClickAppAdapter(
										this, clickApps);
								listView.setAdapter(appAdapter);
								clickAppTf = true;
							} else {
								clickAppTf = false;
							}
						} else {
							showAlertDialog("功能访问量", com_clickApp.getMessage(),
									R.drawable.schoolcard_error);							
							clickAppTf = false;
						}
					} else {
						Log.i("StatisticalAnalysisActivity", "ComResult com_clickApp 为空...");						
						clickAppTf = false;
					}

					if (clickAppTf) {
						viewList.add(v);
					} else {
						View v_error = LayoutInflater.from(this).inflate(
								R.layout.error_page, null);
						viewList.add(v_error);
					}

				}
			}
		}

		// The pager receives exactly the two views in viewList order, so radio button index and
		// page index stay aligned.
		BannerPagerAdapter adapter = new BannerPagerAdapter(this, viewList);
		vPager.setAdapter(adapter);
	}

	Handler handler = new StatisticsHandler(this);

}
