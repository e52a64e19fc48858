/*
 * Handles the cancel button of the download progress dialog built by UpdateNowListener. Outside
 * silent mode it raises the flag the download thread polls, and from the welcome screen it moves
 * on to MainActivity.
 */
package brameza.schoolcard.util;

import android.content.DialogInterface;
import android.content.Intent;

import brameza.schoolcard.activity.MainActivity;

final class ContinueClickListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    ContinueClickListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // In silent mode only the current activity is finished; downloadCancelled stays false, so
        // the download thread keeps running.
        if (manager.silent) {
            UpdateManager.currentActivity.finish();
        } else {
            manager.downloadCancelled = true;
            Intent intent = new Intent();
            String className = UpdateManager.currentActivity.getLocalClassName();
            // Only the welcome screen navigates onward; on any other screen the dialog just closes
            // and that screen stays.
            if (className.equals("WelcomeActivity")) {
                intent.setClass(UpdateManager.currentActivity, MainActivity.class);
                UpdateManager.currentActivity.startActivity(intent);
                UpdateManager.currentActivity.finish();
            }
        }
    }
}
