/*
 * Runs a sign-in off the main thread and then routes the user. onPreExecute shows a spinner;
 * doInBackground signs in, fetches the profile and function list, and stores them in application
 * extras, shared preferences and static fields; onPostExecute opens the requested screen or shows
 * the server's error. The success and result fields carry the outcome from the background step to
 * the UI step.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import brameza.core.api.AccountService;
import brameza.core.api2.AccountApi;
import brameza.core.domain.ComResult;
import brameza.core.domain.SystemUser;
import brameza.schoolcard.service.DictLookup;
import brameza.schoolcard.service.MyCardMessageService;
import brameza.schoolcard.util.MyApplication;
import brameza.util.StringUtils;

/**
 * 登录异步请求
 */
final class LoginTask extends AsyncTask {

	final UserLoginActivity owner;

	private final String username;

	/**
	 * Reassigned from passThrough's output before sign-in, so signIn does not receive the
	 * constructor argument directly.
	 */
	private String password;

	private final Context context;

	/**
	 * The dialog given to the constructor is replaced in onPreExecute unless the activity is
	 * finishing; onPostExecute dismisses whichever one is held then.
	 */
	private ProgressDialog progressDialog;

	private boolean success;

	private final String signType;
	private ComResult result;

	public LoginTask(UserLoginActivity userLoginActivity, Context context,
			String username, String password, ProgressDialog progressDialog,
			String signType) {
		owner = userLoginActivity;
		this.context = context;
		this.username = username;
		this.password = password;
		this.progressDialog = progressDialog;
		this.signType = signType;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		AccountService service = new AccountApi(MyApplication.getServerUrl());
		password = UserLoginActivity.passThrough(password);
		// 再调用登陆接口，日志中不输出密码
		System.out.println(username + "==========" + "******"
				+ "==============" + signType);
		// deviceId and phoneNumber are read from the activity on the background thread at call
		// time.
		result = service.signIn(username, password, signType, owner.deviceId,owner.phoneNumber);

		success = result.isSuccess();

		Log.i("返回的是否成功", success + "");

		if (success) {
			// 登录成功后、会返回一个iPlanetDirectoryPro
			String sk = result.getObject().toString();

			// 如果用户登录成功,需要保存sk 获取用户信息
			ComResult user = service.getUserInfo(sk);
			// 保存 sk到 MyApplication
			((MyApplication) owner.getApplication()).putExtra("iPlanetDirectoryPro",sk);
			// Profile, preferences and function list are stored only when the profile call
			// succeeds; isLogin below is set after any successful sign-in.
			if (user.isSuccess()) {
				SystemUser systemUser = (SystemUser) user.getObject();
				((MyApplication) owner.getApplication()).putExtra("systemUser", systemUser);
				// 保存 userId 到sharedpreferences
				SharedPreferences preferences = owner.getSharedPreferences("setting", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();

				editor.putString("userId", systemUser.getId() + "");
				editor.putString("cardNo", systemUser.getCardNo());
				editor.putString("sno", systemUser.getSno());
				editor.putString("CardInfo", new MyCardMessageService(owner).findFlagByType("CardInfo", systemUser.getSno()));
				editor.putString("FixCard", new MyCardMessageService(owner).findFlagByType("FixCard", systemUser.getSno()));

				// commit blocks until the preferences are written; this runs on the background
				// thread.
				editor.commit();

				// --------------------再调用getmyfunc方法接口---------------------

				AccountApi accountApi = new AccountApi(MyApplication.getServerUrl());

				String response = accountApi.getMyFuncs(sk, systemUser.getId());

				Log.i("login", response);

				// The raw function-list response is kept in MyApplication.schoolCode, even when it
				// is empty.
				MyApplication.schoolCode = response;

				// An empty response leaves forceRefresh at whatever value it already had.
				if (!StringUtils.isEmpty(response)) {
					// 首先看权限是否改变 false 不变 true 改变
					MyApplication.forceRefresh = true;
				}

			}

			((MyApplication) owner.getApplication()).putExtra("isLogin",true);

		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object msg) {
		// For a finishing activity the spinner is not dismissed and the login state is not reset.
		if (!owner.isFinishing()) {
			// 关闭进度
			progressDialog.dismiss();
			UserLoginActivity.resetLoginState(owner);
		}

		if (success) {
			// The launching intent is reused, so its extras travel on to the target screen along
			// with the ones added below.
			Intent intent = owner.getIntent();
			// 成功后传递key跳转到某一个fragment模块
			String which = intent.getStringExtra("which");
			String paras = intent.getStringExtra("Paras");

			// Any exception while looking up or loading the target class falls back to
			// MainActivity.
			try {
				intent.setClass(owner,
						Class.forName(DictLookup.getActivityClass(which)));
			} catch (Exception e) {
				e.printStackTrace();
				intent.setClass(owner, MainActivity.class);
			}

			intent.putExtra("Paras", paras);
			intent.putExtra("Which", which);
			intent.putExtra("HeadTitle", DictLookup.getValue(which));

			owner.startActivity(intent);
			owner.finish();
			owner.overridePendingTransition(R.anim.my_rotate_in,
					R.anim.my_alpha_action_out);
		} else {
			// 失败的话：提示错误信息
			String errorMessage = result.getMessage();
			// An empty or missing server message is replaced with a generic network error text.
			if (StringUtils.isEmpty(errorMessage)) {
				errorMessage = "网络异常，请稍后再试";
			}

			if (!owner.isFinishing()) {
				new AlertDialog.Builder(owner)
						.setIcon(R.drawable.ic_launcher)
						.setTitle("提示信息")
						.setMessage(errorMessage)
						.setIcon(R.drawable.schoolcard_error)
						.setPositiveButton("确认",new LoginErrorDismissListener(this))
						.show();
			}
		}

		// 恢复输入框的焦点
		owner.usernameInput.setFocusable(true);
		// Focusability is restored on both outcomes, whether or not the activity is finishing.
		owner.usernameInput.setFocusableInTouchMode(true);
		owner.passwordInput.setFocusable(true);
		owner.passwordInput.setFocusableInTouchMode(true);

		super.onPostExecute(msg);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// No new spinner is shown for a finishing activity; the constructor's dialog stays in the
		// field.
		if (!owner.isFinishing()) {
			// 进度框
			progressDialog = new ProgressDialog(context);

			// 进度样式
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			// 进度内容
			progressDialog.setMessage("正在登录...");

			// 显示进度
			progressDialog.show();
		}
	}
}
