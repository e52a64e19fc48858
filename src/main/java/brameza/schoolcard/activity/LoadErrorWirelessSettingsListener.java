/*
 * Dialog button handler that opens the system wireless settings screen and then finishes the
 * welcome activity.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;
import android.content.Intent;

 final class LoadErrorWirelessSettingsListener implements DialogInterface.OnClickListener {
	final WelcomeActivity owner;
	
	 LoadErrorWirelessSettingsListener(WelcomeActivity welcomeActivity) {
		owner = welcomeActivity;
	}

	@Override
     public final void onClick(DialogInterface dialog, int which) {
		 // ACTION_WIRELESS_SETTINGS opens the platform settings app, not a screen of this
		 // application.
		 Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
         owner.startActivity(intent);
         owner.finish();
     }
 }
