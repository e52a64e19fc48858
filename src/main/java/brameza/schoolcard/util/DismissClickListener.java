/*
 * Closes the up-to-date dialog from UpdateManager.checkUpdate and does nothing else; the stored
 * manager is never read.
 */
package brameza.schoolcard.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    DismissClickListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
