/*
 * Handles the later button of an optional upgrade, leaving the current screen without installing
 * anything.
 */
package brameza.schoolcard.util;

import android.content.DialogInterface;
import android.content.Intent;

import brameza.schoolcard.activity.GuideActivity;
import brameza.schoolcard.activity.MainActivity;

final class LaterClickListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    LaterClickListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        String className = UpdateManager.currentActivity.getLocalClassName();
        // On the settings screen the dialog just closes; on any other screen the current activity
        // is replaced and finished.
        if (!className.equals("CommonSettingActivity")) {
            Intent intent = new Intent();
            // GuideActivity is chosen only when fromSettings is true and guideVersion is above 0.
            // SettingsNavigator passes false and 0, so its path always leads to MainActivity.
            if (manager.fromSettings && manager.guideVersion > 0) {
                intent.setClass(UpdateManager.currentActivity, GuideActivity.class);
            } else {
                intent.setClass(UpdateManager.currentActivity, MainActivity.class);
            }
            UpdateManager.currentActivity.startActivity(intent);
            UpdateManager.currentActivity.finish();
        }
    }
}
