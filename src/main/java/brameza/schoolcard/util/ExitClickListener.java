/*
 * Attached to the negative button when an upgrade is mandatory. It closes the dialog and finishes
 * only the activity in UpdateManager.currentActivity.
 */
package brameza.schoolcard.util;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    ExitClickListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpdateManager.currentActivity.finish();
    }
}
