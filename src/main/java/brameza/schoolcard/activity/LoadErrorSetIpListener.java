/*
 * Dialog button handler that opens SetIPActivity and then finishes the welcome activity, so
 * backing out of SetIPActivity does not return to the welcome screen.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;
import android.content.Intent;

 final class LoadErrorSetIpListener implements DialogInterface.OnClickListener {
	final WelcomeActivity owner;
	
	 LoadErrorSetIpListener(WelcomeActivity welcomeActivity) {
		owner = welcomeActivity;
	}

	@Override
     public final void onClick(DialogInterface dialog, int which) {
		 Intent intent = new Intent(owner, SetIPActivity.class);
         owner.startActivity(intent);
         owner.finish();
     }
 }
