/*
 * Dialog button handler that only dismisses the login error dialog, leaving the login screen open
 * for another try.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 关闭错误提示
 */
 final class LoginErrorDismissListener implements DialogInterface.OnClickListener {
	 
	 LoginErrorDismissListener (LoginTask loginTask){
		 owner = loginTask;
	 }

	final LoginTask owner;
	 
	 @Override
	 public final void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
	 }

}
