/*
 * Dialog button handler that opens the system wireless settings and finishes the welcome activity,
 * so it is not resumed on return from settings.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;
import android.content.Intent;

 final class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final WelcomeActivity owner;
	
	 WirelessSettingsListener(WelcomeActivity welcomeActivity) {
		owner = welcomeActivity;
	}

	@Override
     public final void onClick(DialogInterface dialog, int which) {
		 Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
         owner.startActivity(intent);
         owner.finish();
     }
 }
