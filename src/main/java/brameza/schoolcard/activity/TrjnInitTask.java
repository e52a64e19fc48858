/*
 * Loads the consume-type list for the record list screen. The background step creates the
 * activity's CardService and stores the list in activity.infos. onPostExecute hides bar2 and
 * publishes the list as MyApplication.userCards, so bar2 is visible only while the task runs.
 */
package brameza.schoolcard.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import brameza.core.api2.CardService;
import brameza.core.domain.ComResult;
import brameza.schoolcard.util.MyApplication;

/**
 * 功能说明：加载记录列表异步
 * 
 * 
 */
final class TrjnInitTask extends AsyncTask {

	final TrjnListActivity activity;

	TrjnInitTask(TrjnListActivity trjnlistactivity) {
		activity = trjnlistactivity;
	}

	/**
	 * Loads every record into activity.infos; the cast assumes the result object is a List or
	 * null.
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		activity.helper = new CardService(
				TrjnListActivity.getAppConfig());
		ComResult result = activity.helper.getConsumeTypes();
		activity.infos = (List) result.getObject();

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.bar2.setVisibility(View.GONE);
		// If the request returns no object, userCards becomes null.
		MyApplication.userCards = activity.infos;
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.bar2.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
}
