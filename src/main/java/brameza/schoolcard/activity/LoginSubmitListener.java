/*
 * Handles the login submit button. It trims the username and password fields, keeps them on the
 * activity as cached values, and passes them to the activity's login method with the sign type
 * held in the application extras.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.EditText;

import brameza.schoolcard.util.MyApplication;

/**
 * 功能说明：登录提交按钮监听器
 * 
 * 
 */

final class LoginSubmitListener implements View.OnClickListener {

	final UserLoginActivity activity;

	LoginSubmitListener(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		EditText usernameInput = (EditText) activity
				.findViewById(R.id.username_edit);
		activity.cachedUsername = usernameInput.getText().toString().trim();
		EditText passwordInput = (EditText) activity
				.findViewById(R.id.password_edit);
		activity.cachedPassword = passwordInput.getText().toString().trim();
		int tabIndex = activity.tabHost.getCurrentTab();
		System.out.println(tabIndex + "==========");
		MyApplication application = (MyApplication) activity.getApplication();
		// The sign type is the tab name that LoginTabChangeListener stores under "signType" each
		// time the tab changes.
		String signType = (String) application.getExtra("signType");
		activity.login(activity.cachedUsername, activity.cachedPassword,
				signType);
	}

}
