/*
 * Calls styleTabs on the activity's tabHost each time the selected tab changes, without passing
 * the tab id.
 */
package brameza.schoolcard.activity;

import android.widget.TabHost;

final class NewsTabChangeListener implements TabHost.OnTabChangeListener {

	NewsTabChangeListener(MyNewsActivity paramMyNewsActivity) {
		activity = paramMyNewsActivity;
	}

	public void onTabChanged(String paramString) {
		activity.styleTabs(activity.tabHost);
	}

	final MyNewsActivity activity;
}
