/*
 * Runs getConsumeTypes on a worker thread and keeps both the service and the returned list on the
 * activity.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import brameza.core.api2.CardService;
import brameza.core.domain.ComResult;
import brameza.schoolcard.util.MyApplication;

/**
 * Fetches the consume types off the main thread and publishes them to MyApplication.userCards in
 * onPostExecute.
 */
final class HistoryAccountLoadTask extends AsyncTask {

	private final Context context;
	final HistoryAccountListActivity activity;

	public HistoryAccountLoadTask(HistoryAccountListActivity activity,
			Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	protected final Object doInBackground(Object params[]) {
		String serverUrl = HistoryAccountListActivity.getAppConfig();
		activity.queryService = new CardService(serverUrl);
		ComResult result = activity.queryService.getConsumeTypes();
		activity.types = (List) result.getObject();
		return null;
	}

	protected final void onPostExecute(Object obj) {
		// Publishing here means userCards changes only after doInBackground has finished, and on
		// the main thread.
		MyApplication.userCards = activity.types;
		super.onPostExecute(obj);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
