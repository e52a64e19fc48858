/*
 * Dialog button handler that only dismisses the subsidy error dialog, with no reload or page
 * change.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class SubsidyErrorCancelListener implements DialogInterface.OnClickListener {
	
	final AllSubsidyHandler owner;
	
	 SubsidyErrorCancelListener(AllSubsidyHandler handler) {
			owner = handler;
	}
	 
	 @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
	       dialog.dismiss();
   }

}
