/*
 * Dialog button handler that only dismisses the tab-loading dialog without retrying; the load task
 * is held only as a reference.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class TabDismissDialogListener implements DialogInterface.OnClickListener {
	
	final LoginTabLoadTask owner;
	
	TabDismissDialogListener(LoginTabLoadTask loadTask){
		owner = loadTask;
		
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}
