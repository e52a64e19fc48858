/*
 * On a click, hands the statistics activity to SettingsNavigator.startCommonSettings, without
 * finishing the statistics activity itself.
 */
package brameza.schoolcard.activity;

import android.view.View;

import brameza.schoolcard.util.SettingsNavigator;

final class HomeClickListener implements View.OnClickListener {
    final StatisticalAnalysisActivity activity;

    HomeClickListener(StatisticalAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingsNavigator.startCommonSettings(this.activity);
    }
}
