/*
 * Shared click handler for the title bar buttons. The back button finishes MainActivity, and the
 * home button opens the common settings screen. Any other view id is ignored.
 */
package brameza.schoolcard.activity;

import android.view.View;

import brameza.schoolcard.util.SettingsNavigator;

final class MainClickListener
        implements android.view.View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.ib_back:
            this.activity.finish();
            break;

        case R.id.ib_home:
            SettingsNavigator.startCommonSettings(this.activity);
            break;
        }
    }
}
