/*
 * Builds the login screen's tabs from the sign types the server offers. onPreExecute shows the
 * progress bar, sets up the activity's TabHost and creates the AccountApi client. doInBackground
 * fetches the sign-type list into result. onPostExecute hides the progress bar, installs
 * LoginTabChangeListener and adds one tab per LoginInfo. If the list cannot be read, it hides the
 * tab strip and offers a retry dialog instead.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import brameza.core.api.AccountService;
import brameza.core.api2.AccountApi;
import brameza.core.domain.ComResult;
import brameza.core.domain.LoginInfo;
import brameza.schoolcard.util.MyApplication;

/**
 * 功能说明：登录选项加载异步任务
 * 
 * 
 */

final class LoginTabLoadTask extends AsyncTask {

	final UserLoginActivity activity;
	// 登录方式列表请求对象
	AccountService loginService = null;
	/**
	 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground returns.
	 */
	ComResult result;

	LoginTabLoadTask(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		result = loginService.getSignTypes();
		return null;
	}

	@Override
	protected final void onPostExecute(Object result1) {
		activity.progressBar.setVisibility(ProgressBar.GONE);
		// 登录方式列表
		List loginInfos = null;
		// If the object is missing or is not a List, the exception is caught here and loginInfos
		// stays null, which leads to the failure branch.
		try {
			loginInfos = (List) result.getObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 设置标签选择任监听
		activity.tabHost
				.setOnTabChangedListener(new LoginTabChangeListener(this));
		// The change listener is set before any tab is added. TabHost selects the first tab added,
		// which calls the listener and fills that tab's form.
		if (loginInfos != null) {
			// 加载登录选项
			for (int i = 1; i <= loginInfos.size(); i++) {
				LayoutInflater.from(activity).inflate(
						R.layout.schoolcard_loginform, null);
				// Each tab's tag is the LoginInfo code, which LoginTabChangeListener matches
				// against, and its label is the LoginInfo name.
				activity.tabHost
						.addTab(activity.tabHost
								.newTabSpec(
										((LoginInfo) loginInfos.get(i - 1))
												.getCode())
								.setIndicator(
										((LoginInfo) loginInfos.get(i - 1))
												.getName())
								.setContent(new LoginTabContentFactory(this)));
				UserLoginActivity.applyTabStyle(activity, activity.tabHost);
				activity.tabHost.setCurrentTab(0);
			}
			activity.tabWidgetLayout.setVisibility(View.VISIBLE);
		} else {
			activity.tabWidgetLayout.setVisibility(View.GONE);
			// 加载登录选项失败后提示用户重新读取
			if (!activity.isFinishing()) {
				new AlertDialog.Builder(activity)
						.setTitle(
								activity.getResources().getString(
										R.string.schoolcard_transrech_promt))
						.setIcon(R.drawable.schoolcard_error)
						.setMessage(
								activity.getResources().getString(
										R.string.schoolcard_neterror_try))
						.setPositiveButton("取消",
								new TabDismissDialogListener(this))
						.setNeutralButton("重新加载", new TabRetryListener(this))
						.show();
			}
			// 刷新Tab样式
			UserLoginActivity.applyTabStyle(activity, activity.tabHost);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressBar.setVisibility(ProgressBar.VISIBLE);
		// 获取TabHost
		activity.tabHost = activity.getTabHost();
		// 装载Tabs
		activity.tabHost.setup();

		// 建立AccountApi请求对象
		String serverUrl = MyApplication.getServerUrl();
		Log.i("serverUrl", serverUrl);
		loginService = new AccountApi(serverUrl);
	}
}
