/*
 * Negative-button listener for the exit dialog that takes no action; pressing the button closes
 * the dialog.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class CancelListener implements
	DialogInterface.OnClickListener {
	
	final BaseActivity activity;
	
	CancelListener(BaseActivity baseActivity){
		this.activity=baseActivity;
		 
	}	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
