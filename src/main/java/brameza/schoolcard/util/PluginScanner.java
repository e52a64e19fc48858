/*
 * Finds installed packages that act as skin plugins for this app. For each one it builds a
 * PluginBean holding the package's label, its package name and a drawable loaded from that
 * package's own resources, and it returns them in installed-package order.
 */
package brameza.schoolcard.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import brameza.core.domain.PluginBean;
import brameza.schoolcard.activity.R;

public final class PluginScanner {
    /**
     * Holds the last plugin built; each match overwrites it.
     */
    private static PluginBean currentPlugin;

    public static List getPluginList(Context context) {
        List resultList = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists packages removed while keeping their data.
        List packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (int i = 0; i < packageInfos.size(); ++i) {
            PackageInfo packageInfo = (PackageInfo) packageInfos.get(i);
            // Plugins are other packages that share this app's user id
            if (!packageInfo.packageName.equals("brameza.schoolcard.activity") && "synojones.schoolcard".equals(packageInfo.sharedUserId)) {
                currentPlugin = new PluginBean();
                // The skin type is the index in the full installed list, so it shifts whenever
                // packages are installed or removed.
                currentPlugin.setSkinType(i);
                currentPlugin.setLabel(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
                currentPlugin.setPackageName(packageInfo.packageName);
                resultList.add(currentPlugin);

                try {
                    // CONTEXT_IGNORE_SECURITY creates the other package's context without the
                    // usual security restrictions, so its resources can be read.
                    Context skinContext = context.createPackageContext(currentPlugin.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
                    Resources resources = skinContext.getResources();
                    // This app's resource id is looked up in the plugin's resources, so it
                    // resolves only if the plugin gives its drawable the same id.
                    Drawable drawable = resources.getDrawable(R.drawable.main_bg_blue);
                    currentPlugin.setPic(drawable);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultList;
    }
}
