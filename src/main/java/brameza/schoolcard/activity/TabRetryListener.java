/*
 * Dialog button handler that retries by calling refreshTabs on the load task's activity; it does
 * not dismiss the dialog itself.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class TabRetryListener implements DialogInterface.OnClickListener {
	
	final LoginTabLoadTask owner;
	
	TabRetryListener(LoginTabLoadTask loadTask){
		owner = loadTask;
		
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
      owner.activity.refreshTabs();
    }
}
