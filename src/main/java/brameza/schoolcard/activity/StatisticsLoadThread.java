/*
 * Fetches the statistics screen's data off the main thread. History totals and app click data are
 * each requested only when missing from the application extras, and cached only when the reply
 * carries an object. Message 1 is then posted to the activity's handler.
 */
package brameza.schoolcard.activity;

import android.os.Message;

import brameza.core.api2.StatisticsApi;
import brameza.core.domain.ComResult;

/**
 * 功能说明：在后台访问统计模块
 * 
 * 
 */

final class StatisticsLoadThread extends Thread {

	final StatisticalAnalysisActivity activity;

	/**
	 * @param statisticalAnalysisActivity
	 */
	StatisticsLoadThread(StatisticalAnalysisActivity statisticalAnalysisActivity) {
		activity = statisticalAnalysisActivity;
	}

	@Override
	public final void run() {
		String serverUrl = StatisticalAnalysisActivity.getAppConfig();
		StatisticsApi statisticsapi = new StatisticsApi(serverUrl);
		if (activity.app.getExtra("hisTotal") == null) {
			ComResult comResult = statisticsapi.getHistroyTotal();
			if (comResult.getObject() != null)
				activity.app.putExtra("hisTotal", comResult);
		}
		if (activity.app.getExtra("clickApp") == null) {
			ComResult comResult = statisticsapi.getClickApps();
			if (comResult.getObject() != null)
				activity.app.putExtra("clickApp", comResult);
		}
		// Message 1 is sent even when a request returned no object, so the handler may find either
		// extra missing.
		Message message = activity.handler.obtainMessage();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
