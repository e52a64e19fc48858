/*
 * Background check for a newer app version. The progress bar shows first, then doInBackground asks
 * SystemApi for the latest Android upgrade for this school and keeps it in updateInfo.
 * onPostExecute hides the bar and passes updateInfo to SettingsNavigator.showUpdateDialog on the
 * UI thread. Any exception in the request is swallowed, so updateInfo may be null there.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import brameza.core.domain.UpdateVesionInfo;
import brameza.core.api.RemoteService;
import brameza.core.api2.SystemApi;
import brameza.schoolcard.util.SettingsNavigator;

final class UpdateCheckTask extends AsyncTask {
	private final Context context;

	private final ProgressBar progressBar;
	private final ImageView imageView;
	final CommonSettingActivity activity;
	public UpdateCheckTask(CommonSettingActivity activity,Context context, ProgressBar progressBar,
						   ImageView imageView) {
		super();
		this.activity = activity;
		this.context = context;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	/**
	 * Written on the worker thread in fetchUpdateInfo and read in onPostExecute; AsyncTask orders
	 * these calls so the read sees the write.
	 */
	UpdateVesionInfo updateInfo;

	private String fetchUpdateInfo() {
		try {
			// worker threads are reused, so only prepare a looper once per thread
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			RemoteService api = new SystemApi(CommonSettingActivity.getAppConfig());
			updateInfo = (UpdateVesionInfo) api
					.getLatestUpgrade(CommonSettingActivity.getSchoolCode(), "Android").getObject();

		} catch (Exception e) {
		}
		// The return value is always null; the result travels through updateInfo instead.
		return null;
	}


	protected void onPreExecute() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... args) {
		return fetchUpdateInfo();
	}

	@SuppressWarnings("deprecation")
	protected void onPostExecute(Object result) {
		progressBar.setVisibility(View.GONE);
		try {
			SettingsNavigator.showUpdateDialog(updateInfo,activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}
}
