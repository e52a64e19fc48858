/*
 * Login button handler: on each click it looks up and trims the username and password fields in
 * rootView, stores them in the login activity's cached fields, and calls the activity's login with
 * the sign type kept in the application extras.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.EditText;

import brameza.schoolcard.util.MyApplication;

final class EmailLoginListener implements View.OnClickListener {

	final LoginTabChangeListener owner;
	
    private final View rootView ;
	
	EmailLoginListener(LoginTabChangeListener listener ,View view){
		owner = listener;
		
		rootView = view;
	}
	 @Override
	  public final void onClick(View view) {
	    // 执行登录
		  
		 owner.loadTask.activity. cachedUsername = ((EditText) this.rootView.findViewById(R.id.username_edit)).getText().toString().trim();
		 owner.loadTask.activity. cachedPassword = ((EditText) this.rootView.findViewById(R.id.password_edit)).getText().toString().trim();
		  
		  // A missing signType extra yields null, which is passed on to login as is.
		  String signType = (String) ((MyApplication)owner.loadTask.activity.getApplication()).getExtra("signType");
		  
		  owner.loadTask.activity. login(owner.loadTask.activity. cachedUsername, owner.loadTask.activity.cachedPassword, signType);
	 }

}
