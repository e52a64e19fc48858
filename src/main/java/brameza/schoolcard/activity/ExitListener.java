/*
 * Dialog button handler that finishes the welcome activity, whichever button or dialog triggered
 * it.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

 final class ExitListener implements DialogInterface.OnClickListener {
	final WelcomeActivity owner;
	
	 ExitListener(WelcomeActivity welcomeActivity) {
		owner = welcomeActivity;
	}

	@Override
     public final void onClick(DialogInterface dialog, int which) {
		 owner.finish();
     }
 }
