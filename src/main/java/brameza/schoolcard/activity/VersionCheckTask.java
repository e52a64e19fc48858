/*
 * Compares the server version kept in the application's extras with the installed version name on
 * a worker thread. The row's new-version image is shown only when the two differ, and the progress
 * bar is visible while the check runs. Failures count as up to date, so no image appears.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.UpdateManager;

final class VersionCheckTask extends AsyncTask {
	private final ProgressBar progressBar;

	private final ImageView imageView;
	final CommonSettingActivity activity;
	/**
	 * Set in checkVersion on the worker thread and read in onPostExecute; it defaults to false,
	 * but every path through checkVersion assigns it.
	 */
	boolean upToDate;

	private final Context context;

	public VersionCheckTask(CommonSettingActivity activity,Context context, ProgressBar progressBar,
							ImageView imageView) {

		super();
		this.activity = activity;
		this.context = context;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	private String checkVersion() {
		try {
			// WelcomeActivity stores the server's version as "vvesion"; if it is missing this throws
			// and falls through to the catch.
			if (((MyApplication) activity.getApplication()).getExtra("vvesion").equals(UpdateManager.getLocalVersionName(activity))) {
				upToDate = true;
			} else {
				upToDate = false;
			}
		} catch (Exception e) {
			upToDate = true;
		}
		return null;
	}

	protected void onPreExecute() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... args) {
		return checkVersion();
	}

	@Override
	protected void onPostExecute(Object result) {
		progressBar.setVisibility(View.GONE);
		if (!upToDate) {
			imageView.setVisibility(View.VISIBLE);
		}
		super.onPostExecute(result);
	}
}
