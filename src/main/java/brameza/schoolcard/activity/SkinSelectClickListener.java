/*
 * Each listener is bound to one PluginBean, so each skin choice needs its own instance; clicking
 * also prints the stored package name to standard output.
 */
package brameza.schoolcard.activity;

import android.view.View;

import brameza.core.domain.PluginBean;
import brameza.schoolcard.util.MyApplication;

/**
 * Sets the skin by storing the chosen plugin's package name through MyApplication.setSkinPackage.
 */
final class SkinSelectClickListener implements View.OnClickListener {
    final SettingSkinActivity activity;
    private final PluginBean plugin;

    SkinSelectClickListener(SettingSkinActivity activity, PluginBean plugin) {
        this.activity = activity;
        this.plugin = plugin;
    }

    @Override
    public final void onClick(View v) {
        MyApplication.setSkinPackage(this.plugin.getPackageName());
        System.out.print("---------------------" + MyApplication.getSkinPackage());
    }
}
