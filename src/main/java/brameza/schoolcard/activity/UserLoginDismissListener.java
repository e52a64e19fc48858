/*
 * Dialog button handler that only dismisses its dialog; the login activity stays open and
 * unchanged.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
 final class UserLoginDismissListener implements DialogInterface.OnClickListener {
	 
	 UserLoginDismissListener (UserLoginActivity userLoginActivity){
		 owner = userLoginActivity;
	 }

	final UserLoginActivity owner;
	 
	 @Override
	  public final void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
	 }
	

}
