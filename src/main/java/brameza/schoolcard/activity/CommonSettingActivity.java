/*
 * Builds the settings screen from the private "setting" preferences and the isLogin extra kept in
 * the application object. If push is enabled and a user id is stored, it schedules the repeating
 * notification alarm. It then fills three corner list views from parallel title and icon lists.
 * Each list gets its own SettingListAdapter and a SettingItemClickListener built with this
 * activity, and is then resized by ListViewHelper. The sign-out button starts a LogoutTask only
 * while the operationRunning flag is false.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import brameza.core.api.AccountService;
import brameza.core.api2.AccountApi;
import brameza.schoolcard.notification.MyService;
import brameza.schoolcard.notification.RepeatingAlarm;
import brameza.schoolcard.util.ListViewHelper;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.MyCornerListView;
import brameza.schoolcard.util.ScrollListView;

public class CommonSettingActivity extends BaseActivity {
	// 数据服务
	AccountService dataService;
	// 设置列表组件
	private SettingListAdapter menuAdapter1, menuAdapter2, menuAdapter3;
	/**
	 * Parallel lists: the title at index i and the drawable at index i describe row i, so entries
	 * must be added in pairs to keep them aligned.
	 */
	List titles1, titles2, titles3;
	List icons1, icons2, icons3;
	private MyCornerListView menuList1, menuList2, menuList3;
	// 用户一些基本配置信息存取
	SharedPreferences settings;
	SharedPreferences.Editor settingsEditor;// 用于修改SharedPreferences中保存的设置
	// ------会话令牌（短信通知设置时取得）
	String sessionToken;
	// ---------注销按钮------------------
	Button signOutButton;
	/**
	 * Public and static, so other classes can read it; onCreate passes it as the interval to
	 * RepeatingAlarm.scheduleRepeating.
	 */
	public static int pushIntervalSeconds = 120;// 通知服务的轮询间隔（秒）
	/**
	 * Both are read from preferences in onCreate and default to true when the key is absent; only
	 * pushServiceOpen is consulted in this class.
	 */
	Boolean pushServiceOpen;
	Boolean mesServiceOpen;
	boolean isLogin;

	// 标题组件
	private View titleBar;
	private TextView titleText;
	private ImageButton titleBackButton;
	private ImageButton titleHomeButton;
	ProgressBar progressBar,titleProgressBar;
	
	ImageView switchIcon,aboutIcon,smsSwitchIcon;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dataService = new AccountApi(MyApplication.getServerUrl());

		setContentView(R.layout.schoolcard_commonsetting);

		// 获取用户标识及服务器端口
		settings = getSharedPreferences("setting", Context.MODE_PRIVATE);// 名为setting的配置文件，不存在则创建
		String serviceIpString = settings.getString("serviceIP", "");// 获取服务器地址
		String userid = settings.getString("userId", "");// 获取学号
		Object islogin = ((MyApplication) getApplication()).getExtra("isLogin");// 使用app对象存储是否登陆
		// A missing extra counts as logged out, so the menu then shows only the rows that need no
		// account.
		if (islogin != null) {
			isLogin = (Boolean) islogin;
		} else {
			isLogin = false;
		}
		MyApplication.setServerHost(serviceIpString); // 获取 的IP地址存储在该类的MyApplication里

		// 获取推送读取,默认为开启，同时服务为开启
		pushServiceOpen = settings.getBoolean("pushServiceOpen", true);
		mesServiceOpen = settings.getBoolean("mesServiceOpen", true);
		// 如果该服务是开启的，则打开通知服务
		if (pushServiceOpen) {
			// An empty userId, which is the default when the key is absent, means no one has
			// signed in, so no alarm is scheduled even with push enabled.
			if (!userid.equals("")) {// 已经登录过
				RepeatingAlarm.scheduleRepeating(this, pushIntervalSeconds,
						MyService.class,
						"brameza.schoolcard.notification.MyService");
			}
		}
		// Changes made through this editor reach storage only after commit or apply is called on
		// it.
		settingsEditor = settings.edit(); // 用于修改本地设置

		titleBar = findViewById(R.id.title_account);
		titleBackButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		titleHomeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		titleProgressBar = (ProgressBar) titleBar.findViewById(R.id.bar2);
		titleHomeButton.setVisibility(View.GONE);
		// 登录注销按钮
		signOutButton = (Button) findViewById(R.id.signout_bt);
		
		// 自定制的滚动视图，关联顶部的图片
		scrollListView = (ScrollListView) findViewById(R.id.setting_scrollView);
		headerImageView = (ImageView) findViewById(R.id.testimageview);
		scrollListView.setHeaderImage(headerImageView);
		
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.schoolcard_setting));

		menuList1 = (MyCornerListView) findViewById(R.id.list_menu_01);
		menuList2 = (MyCornerListView) findViewById(R.id.list_menu_02);
		menuList3 = (MyCornerListView) findViewById(R.id.list_menu_03);

		titles1 = new ArrayList();
		titles2 = new ArrayList();
		titles3 = new ArrayList();
		icons1 = new ArrayList();
		icons2 = new ArrayList();
		icons3 = new ArrayList();
		
		// Row order sets the positions the click listeners receive. Logged out, list 1 has about,
		// feedback and server (3 rows). Logged in, switch account, password and phone settings are
		// inserted after about, giving 6 rows.
		titles1.add("关于我们");
		icons1.add(getResources().getDrawable(R.drawable.set_about_2x));
		if (isLogin)// 判断有没有登录过，若登录过，则显示注销按钮
		{
			titles1.add("切换账号");
			icons1.add(getResources().getDrawable(R.drawable.set_switch_2x));
			titles1.add("密码设置");
			icons1.add(getResources().getDrawable(R.drawable.set_changeps_2x));
			titles1.add("手机设置");
			icons1.add(getResources().getDrawable(R.drawable.statistics_bind2x));
			// The button is made visible only here; when logged out it keeps the visibility given
			// by the layout.
			signOutButton.setVisibility(View.VISIBLE);
		}
		titles1.add("问题与反馈");
		icons1.add(getResources().getDrawable(R.drawable.set_question_2x));
		titles1.add("服务器设置");
		icons1.add(getResources().getDrawable(R.drawable.set_setip_2x));
		titles2.add("消息通知");
		icons2.add(getResources().getDrawable(R.drawable.set_notice_2x));
		titles3.add("检查更新");
		icons3.add(getResources().getDrawable(R.drawable.set_replace_2x));
		menuAdapter1 = new SettingListAdapter(this, titles1, icons1);
		menuAdapter2 = new SettingListAdapter(this, titles2, icons2);
		menuAdapter3 = new SettingListAdapter(this, titles3, icons3);

		// A separate SettingItemClickListener is created for each of the three lists, all bound to
		// this activity.
		menuList1.setOnItemClickListener(new SettingItemClickListener(this));
		menuList1.setAdapter(menuAdapter1);
		menuList2.setOnItemClickListener(new SettingItemClickListener(this));
		menuList2.setAdapter(menuAdapter2);
		menuList3.setOnItemClickListener(new SettingItemClickListener(this));
		menuList3.setAdapter(menuAdapter3);
		
		// Runs after setAdapter, because the helper sizes each list from the rows its adapter
		// supplies.
		ListViewHelper.setListViewHeightBasedOnChildren(menuList1);
		ListViewHelper.setListViewHeightBasedOnChildren(menuList2);
		ListViewHelper.setListViewHeightBasedOnChildren(menuList3);
		
		// The title back button goes through SettingSaveClickListener, while the hardware back key
		// below only finishes the activity.
		titleBackButton.setOnClickListener(new SettingSaveClickListener(this));
	}

	// 返回键实现的时候
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes with the push_up_back animation pair, and the key event is still passed to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_up_back_in,
					R.anim.push_up_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onSignBtnClick(View v) {// 注销按钮的点击响应事件
		try {
			// The flag is only read here, not set, so a tap while another operation runs shows a
			// toast and does not start a second task.
			if (!operationRunning) {// 如果当前没有任务执行
				new LogoutTask(this).execute("");// 则启动注销任务
			} else {
				Toast.makeText(this, "操作执行中，请稍后...", 1500).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean operationRunning = false;// 有一项操作执行时，设置为true，执行完毕后改为false。功能是不允许在同一时间点击多个功能，一项操作执行的时候不执行另一项
	private ImageView headerImageView;
	private ScrollListView scrollListView = null;

}
