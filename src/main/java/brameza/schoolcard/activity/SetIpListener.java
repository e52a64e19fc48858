/*
 * Dialog button handler that opens SetIPActivity and finishes the welcome activity, so returning
 * from SetIPActivity does not show the welcome screen.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;
import android.content.Intent;

 final class SetIpListener implements DialogInterface.OnClickListener {
	final WelcomeActivity owner;
	
	 SetIpListener(WelcomeActivity welcomeActivity) {
		owner = welcomeActivity;
	}

	@Override
     public final void onClick(DialogInterface dialog, int which) {
		 Intent intent = new Intent(owner, SetIPActivity.class);
         owner.startActivity(intent);
         owner.finish();
     }
 }
