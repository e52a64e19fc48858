/*
 * Rebuilds the login form each time the login TabHost switches tab. It restyles the tabs and
 * rebinds the activity's username and password inputs and labels to the new tab's view. It records
 * the tab name as the sign type in the application extras. Then, by tab name, it sets the labels,
 * hints and selectedTab, fills saved credentials when quick login is on, and attaches the submit
 * listener for that kind of login. LoginTabLoadTask creates this listener, and the listener
 * reaches the activity only through that task.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import brameza.schoolcard.util.MyApplication;

/**
 * 功能说明：登录界面标签改变监听事件
 * 
 * 
 */
final class LoginTabChangeListener implements TabHost.OnTabChangeListener {

	/**
	 * The task that set up the tabs; every step here updates the login screen held in its activity
	 * field.
	 */
	final LoginTabLoadTask loadTask;

	LoginTabChangeListener(LoginTabLoadTask loginTabLoadTask) {
		loadTask = loginTabLoadTask;
	}

	@Override
	public final void onTabChanged(String tabName) {

		// The current view is the newly selected tab's content, so every findViewById below looks
		// only inside that tab's form.
		View view = loadTask.activity.tabHost.getCurrentView();

		// 刷新tab的样式
		UserLoginActivity.applyTabStyle(loadTask.activity,
				loadTask.activity.tabHost);

		System.out.println(loadTask .activity.cachedUsername
				+ "=====");
		// The activity's input and label fields are reassigned on every tab change, so after a
		// switch they point at the visible tab's widgets.
		loadTask.activity.usernameInput = (EditText) view
				.findViewById(R.id.username_edit);
		// A new InputLimitHintListener is attached on each tab change, and only to the username
		// field.
		loadTask.activity.usernameInput
				.setOnTouchListener(new InputLimitHintListener(this));
		loadTask.activity.passwordInput = (EditText) view
				.findViewById(R.id.password_edit);
		loadTask.activity.usernameTip = (TextView) view
				.findViewById(R.id.login_user_input);
		loadTask.activity.passwordTip = (TextView) view
				.findViewById(R.id.login_password_input);
		// Quick-login settings live in the private "pwd" preferences. "issetup" defaults to false,
		// so when nothing has been saved no fields are prefilled.
		SharedPreferences save = loadTask.activity.getSharedPreferences(
				"pwd", Context.MODE_PRIVATE);
		boolean quicklogin = save.getBoolean("issetup", false);
		// account and pwd stay null unless quick login is on and the tab name matches a branch
		// below.
		String account = null;
		String pwd = null;
		MyApplication application = (MyApplication) loadTask.activity
				.getApplication();
		// Stored before the branch below, so even a tab name that matches no branch becomes the
		// sign type that LoginSubmitListener sends.
		application.putExtra("signType", tabName);
		Button submitButton = (Button) view
				.findViewById(R.id.but_userlogin_submit);
		// Tab names are the codes from the server's sign-type list, which LoginTabLoadTask uses as
		// tab tags. Five codes are recognised, giving selectedTab 1 to 5. Any other name leaves
		// the labels, hints, selectedTab and submit listener unchanged.
		if ("SynDream".equals(tabName)){
			// selectedTab numbers the login kinds in branch order: service number 1, account 2,
			// student number 3, UIAS 4, email 5.
			loadTask.activity.selectedTab = 1;
			loadTask.activity.usernameTip.setText(loadTask .activity
					.getResources().getString(R.string.schoolcard_servicenumber));
			loadTask.activity.passwordTip.setText(loadTask .activity
					.getResources()
					.getString(R.string.schoolcard_servicenumber_pwd));
			loadTask.activity.usernameInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_servicenumber_hint));
			loadTask.activity.passwordInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_servicenumber_pwd_hint));
			// With quick login on, the saved "account" and "password" fill the fields. When a key
			// is missing, the value last cached by LoginSubmitListener is used instead.
			if (quicklogin) {
				account = save.getString("account",
						loadTask.activity.cachedUsername);
				pwd = save.getString("password",
						loadTask.activity.cachedPassword);
				loadTask.activity.usernameInput.setText(account);
				loadTask.activity.passwordInput.setText(pwd);
			}
			// Each branch installs its own submit listener, built from this listener and the tab
			// view. It replaces whatever listener the button had before.
			submitButton.setOnClickListener(new ServiceNumberLoginListener(this,
					view));
		} else if ("SynCard".equals(tabName)) {
			// Card-account login follows the same steps as the branch above, with account-number
			// labels and the query-password hint.
			loadTask.activity.selectedTab = 2;
			loadTask.activity.usernameTip.setText(loadTask .activity
					.getResources().getString(R.string.schoolcard_accountnumber));
			loadTask.activity.passwordTip.setText(loadTask .activity
					.getResources()
					.getString(R.string.schoolcard_transrech_querypwd));
			loadTask.activity.usernameInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_accountnumber_hint));
			loadTask.activity.passwordInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_modifypwd_querypwd_hint));
			if (quicklogin) {
				account = save.getString("account",
						loadTask.activity.cachedUsername);
				pwd = save.getString("password",
						loadTask.activity.cachedPassword);
				loadTask.activity.usernameInput.setText(account);
				loadTask.activity.passwordInput.setText(pwd);
			}
			submitButton.setOnClickListener(new AccountLoginListener(this,
					view));

		} else if ("SynSno".equals(tabName)){
			// Student-number login shares its password label and hint with the account branch.
			loadTask.activity.selectedTab = 3;
			loadTask.activity.usernameTip.setText(loadTask .activity
					.getResources().getString(R.string.schoolcard_studentnumber1));
			loadTask.activity.passwordTip.setText(loadTask .activity
					.getResources()
					.getString(R.string.schoolcard_transrech_querypwd));
			loadTask.activity.usernameInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_studentnumber_hint));
			loadTask.activity.passwordInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_modifypwd_querypwd_hint));
			if (quicklogin) {
				account = save.getString("account",
						loadTask.activity.cachedUsername);
				pwd = save.getString("password",
						loadTask.activity.cachedPassword);
				loadTask.activity.usernameInput.setText(account);
				loadTask.activity.passwordInput.setText(pwd);
			}
			submitButton.setOnClickListener(new StudentNumberLoginListener(this,
					view));

		} else if ("UIAS".equals(tabName)){
			// UIAS and email login below differ from the other branches only in their label and
			// hint strings and their submit listener.
			loadTask.activity.selectedTab = 4;
			loadTask.activity.usernameTip.setText(loadTask .activity
					.getResources().getString(R.string.schoolcard_uias_number));
			loadTask.activity.passwordTip.setText(loadTask .activity
					.getResources().getString(R.string.schoolcard_uias_pwd));
			loadTask.activity.usernameInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_uias_number_hint));
			loadTask.activity.passwordInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_uias_pwd_hint));
			if (quicklogin) {
				account = save.getString("account",
						loadTask.activity.cachedUsername);
				pwd = save.getString("password",
						loadTask.activity.cachedPassword);
				loadTask.activity.usernameInput.setText(account);
				loadTask.activity.passwordInput.setText(pwd);
			}
			submitButton.setOnClickListener(new UiasLoginListener(this,
					view));

		} else if ("SynEmail".equals(tabName)){
			loadTask.activity.selectedTab = 5;
			loadTask.activity.usernameTip.setText(loadTask .activity
					.getResources().getString(
							R.string.schoolcard_synemail_number));
			loadTask.activity.passwordTip.setText(loadTask .activity
					.getResources().getString(R.string.schoolcard_synemail_pwd));
			loadTask.activity.usernameInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_synemail_number_hint));
			loadTask.activity.passwordInput
					.setHint(loadTask.activity.getResources().getString(
							R.string.schoolcard_synemail_pwd_hint));
			if (quicklogin) {
				account = save.getString("account",
						loadTask.activity.cachedUsername);
				pwd = save.getString("password",
						loadTask.activity.cachedPassword);
				loadTask.activity.usernameInput.setText(account);
				loadTask.activity.passwordInput.setText(pwd);
			}
			submitButton.setOnClickListener(new EmailLoginListener(this,
					view));
		}
	}
}
