/*
 * Entry points from the settings area. One opens CommonSettingActivity with a slide-up transition;
 * the other builds a non-silent UpdateManager for the given version info and runs its check.
 */
package brameza.schoolcard.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import brameza.core.domain.UpdateVesionInfo;
import brameza.schoolcard.activity.CommonSettingActivity;
import brameza.schoolcard.activity.R;

public final class SettingsNavigator {
    /**
     * Keeps the last version info passed to showUpdateDialog.
     */
    private static UpdateVesionInfo updateInfo;

    public static void startCommonSettings(Context context) {
        Intent intent = new Intent(context, CommonSettingActivity.class);
        // The context has to be an Activity, because the transition call below casts it.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public static void showUpdateDialog(UpdateVesionInfo updateVesionInfo, Context context) {
        updateInfo = updateVesionInfo;
        // Not silent, so an up-to-date result still shows a dialog. fromSettings false and
        // guideVersion 0 mean the later button always leads to MainActivity.
        UpdateManager manager = new UpdateManager(updateInfo, (Activity) context, false, false, 0);
        manager.checkUpdate();
    }
}
