package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	
	final AllSubsidyHandler owner;
	
	 DismissDialogListener2(AllSubsidyHandler handler) {
			owner = handler;
	}
	 
	 @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
	       // Only dismisses the dialog; the page index is left as it is.
	       dialog.dismiss();
   }

}
