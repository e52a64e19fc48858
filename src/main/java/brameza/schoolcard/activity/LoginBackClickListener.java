/*
 * Closes the login screen when its back control is clicked, with the left-back slide animation.
 */
package brameza.schoolcard.activity;

import android.view.View;

/**
 * 功能说明：登录页面返回事件
 * 
 * 
 */

final class LoginBackClickListener implements View.OnClickListener {

	final UserLoginActivity activity;

	LoginBackClickListener(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		// Called right after finish() so this pair replaces the default exit transition.
		activity.overridePendingTransition(R.anim.push_left_back_in,
				R.anim.push_left_back_out);
	}
}
