/*
 * Login button handler that copies the trimmed text of the username and password fields under
 * rootView into the login activity's cached fields, then starts login with them and the
 * application's signType extra.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.EditText;

import brameza.schoolcard.util.MyApplication;

final class StudentNumberLoginListener implements View.OnClickListener {
	
	final LoginTabChangeListener owner;
	
	private final View rootView;
	
	StudentNumberLoginListener(LoginTabChangeListener listener,View view){
		
		owner = listener;
		rootView = view;
		
	}
	 @Override
	  public final void onClick(View view) {
	    // 执行登录
		 owner.loadTask.activity. cachedUsername = ((EditText) this.rootView.findViewById(R.id.username_edit)).getText().toString().trim();
		 owner.loadTask.activity. cachedPassword = ((EditText) this.rootView.findViewById(R.id.password_edit)).getText().toString().trim();
		  // The extra is read again on every click, so a sign type changed elsewhere applies to
		  // the next attempt.
		  String signType = (String) ((MyApplication)owner.loadTask.activity.getApplication()).getExtra("signType");
		  owner.loadTask.activity.login(owner.loadTask.activity. cachedUsername, owner.loadTask.activity.cachedPassword, signType);
	 }

}
