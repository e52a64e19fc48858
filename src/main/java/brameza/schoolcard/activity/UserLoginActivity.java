/*
 * Runs the login screen, a TabActivity whose tabs are loaded by LoginTabLoadTask and restyled by
 * styleTabs, under a title bar whose home button is hidden. onCreate registers the activity with
 * AppManager and stores the subscriber ids and line number in deviceId and phoneNumber. login
 * checks the credentials, uses loginInProgress to refuse a second submission, locks both inputs
 * and hands the work to LoginTask. Static helpers let other classes in the package restyle the
 * tabs and clear that flag.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import brameza.net.SubscriberIdReader;
import brameza.util.StringUtils;
import brameza.schoolcard.util.AppManager;

/**
 * 
 * 用户登陆
 * 
 * 
 */
public class UserLoginActivity extends TabActivity {

	private static int CONST_ZERO = 0, CONST_ONE = 1, CONST_TWO = 2,
			CONST_THREE = 3, CONST_FOUR = 4, CONST_FIVE = 5;

	/**
	 * The tab widget is styled right after execute is called, without waiting for the task.
	 */
	@SuppressWarnings("deprecation")
	final void refreshTabs() {
		// 设置标签
		new LoginTabLoadTask(UserLoginActivity.this).execute("");
		styleTabs(tabHost);

	}

	/**
	 * Every tab child gets the login background. Its title has ALIGN_PARENT_BOTTOM removed (a rule
	 * value of 0 clears it) and CENTER_IN_PARENT set. The cast means the title must sit in a
	 * RelativeLayout. Only the current tab's title is turned black; the other titles keep their
	 * existing colour.
	 */
	private void styleTabs(TabHost tabs) {
		for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
			tabs.getTabWidget()
					.getChildAt(i)
					.setBackgroundDrawable(
							getResources().getDrawable(
									R.drawable.login_table_bg));
			TextView tv = (TextView) tabs.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv
					.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			if (tabs.getCurrentTab() == i) { // 选中
				tv.setTextColor(this.getResources().getColorStateList(
						R.color.black));
			}

		}

	}

	// 供其他类设置标签样式
	static void applyTabStyle(UserLoginActivity activity, TabHost tabs) {
		activity.styleTabs(tabs);
	}

	// 重置登陆状态
	static void resetLoginState(UserLoginActivity activity) {
		// Clearing this flag lets the next login call start a new LoginTask instead of only
		// showing the in-progress toast.
		activity.loginInProgress = false;
	}

	// 定义输入用户名输入框
	EditText usernameInput = null;
	// 定义输入密码输入框
	EditText passwordInput = null;
	// 定义校园卡号提示
	TextView usernameTip = null;
	// 定义密码提示
	TextView passwordTip = null;
	// 标签
	TabHost tabHost;

	// 标签布局
	LinearLayout tabWidgetLayout;

	// 被选择的标签id
	int selectedTab = 1;

	// 是否正在登陆
	boolean loginInProgress = false;

	// 提示框
	private ProgressDialog progressDialog;
	// 滚动条
	ProgressBar progressBar;

	// 是否保存密码
	boolean savePassword = false;

	// 登陆按钮
	private final Button loginButton = null;

	/**
	 * setContentView comes before every findViewById, and the tabs are styled inside refreshTabs
	 * and once more after the title bar is set up.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 执行父类加载函数
		super.onCreate(savedInstanceState);

		// 加载登陆界面
		setContentView(R.layout.schoolcard_userlogin);
		
		//将当前的Activity添加到堆栈
		AppManager.getInstance().addActivity(UserLoginActivity.this);

		// 初始化ID
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		progressBar = (ProgressBar) findViewById(R.id.bar2);

		// 获取保存密码的配置
		getApplication().getSharedPreferences("savepwd",
				Context.MODE_PRIVATE);

		// 初始化文本显示
		titleText.setText("用户登录");

		// 修改标签
		refreshTabs();

		// 获取设备号
		this.deviceId = SubscriberIdReader
				.getSubscriberIds(UserLoginActivity.this);

		// 获取电话号
		this.phoneNumber = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();

		// 定义头部组件
		ImageButton backButton = (ImageButton) findViewById(R.id.ib_back);
		// The home button is held as a plain View because it is only hidden here.
		View homeButton = findViewById(R.id.ib_home);

		this.tabWidgetLayout = (LinearLayout) findViewById(R.id.ll_tabwidget2);
		// The second tab widget row starts hidden.
		this.tabWidgetLayout.setVisibility(View.GONE);

		backButton.setOnClickListener(new LoginBackClickListener(
				UserLoginActivity.this));

		// 隐藏主页按钮
		homeButton.setVisibility(View.GONE);

		// 刷新标签样式
		styleTabs(tabHost);

	}

	// 用户名
	String cachedUsername;

	// 密码
	String cachedPassword;

	// 手机设备id
	String deviceId;

	// 手机号
	String phoneNumber;

	// 直接返回传入的字符串
	protected static String passThrough(final String text) {
		// Returns its argument unchanged, so null in gives null out.
		return text;
	}

	/**
	 * 
	 * 登陆监听
	 * 
	 */
	private final OnClickListener clickListener = new LoginSubmitListener(
			UserLoginActivity.this);

	// 执行登陆
	public final void login(final String username, final String password,
			final String signType) {
		// With an empty username or password it only shows an alert, and only while the activity
		// is not finishing. Nothing else in the method runs in that case.
		System.out.println("username:" + username);
		// 如果用户名或者密码为空
		if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
			// 如果当前页面未关闭
			if (!isFinishing()) {
				// 弹出错误提示框

				new AlertDialog.Builder(UserLoginActivity.this)
						.setIcon(R.drawable.ic_launcher)
						.setTitle("用户登录")
						.setMessage("用户名或密码不能为空")
						.setIcon(R.drawable.schoolcard_error)
						.setPositiveButton("确认",
								new UserLoginDismissListener(
										UserLoginActivity.this)).show();
			}
		} else {
			// 如果正在登陆则提示
			if (loginInProgress) {
				// A repeated call while a login runs shows this toast and returns without changing
				// any state.
				Toast.makeText(UserLoginActivity.this, "正在登陆...",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 修改登陆状态
			loginInProgress = true;
			// Both inputs stop taking focus so the credentials can't be edited while LoginTask
			// runs, and this method never gives focus back.
			usernameInput.setFocusable(false);
			usernameInput.setFocusableInTouchMode(false);
			passwordInput.setFocusable(false);
			passwordInput.setFocusableInTouchMode(false);

			// 执行登陆任务
			new LoginTask(UserLoginActivity.this, UserLoginActivity.this,
					username, password, progressDialog, signType)
					.execute("");

		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}

		return super.onKeyDown(keyCode, event);
	}

}
