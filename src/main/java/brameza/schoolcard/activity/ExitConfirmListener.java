/*
 * Listener for the exit dialog's confirm button: it finishes all activities registered with
 * AppManager and then ends the process with System.exit(0).
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

import brameza.schoolcard.util.AppManager;

final class ExitConfirmListener implements
		DialogInterface.OnClickListener {
	final BaseActivity activity;	
	
	ExitConfirmListener(BaseActivity baseActivity) {
		this.activity=baseActivity;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppManager appManager = AppManager.getInstance();
		appManager.finishAll();
		System.exit(0);
	}
}
