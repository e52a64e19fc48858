/*
 * Loads consume types in the background: onPreExecute shows the title spinner, doInBackground
 * creates a card service from the app config and stores it and the returned list on the activity,
 * and onPostExecute hides the spinner and publishes that list in MyApplication.userCards.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import brameza.core.api2.CardService;
import brameza.core.domain.ComResult;
import brameza.schoolcard.util.MyApplication;

/**
 * 
 *<p>
 * 功能描述：加载用户卡信息
 */
final class WeekAccountInitTask extends AsyncTask {

	final WeekAccountActivity owner;

	private final Context context;

	public WeekAccountInitTask(WeekAccountActivity weekAccountActivity,
			Context context) {

		this.owner = weekAccountActivity;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// 加载个人信息
		owner.queryService = new CardService(WeekAccountActivity.getAppConfig());
		ComResult res = this.owner.queryService.getConsumeTypes();
		// The result object is cast to List without a check, so it must be a List or null.
		owner.recordItems = (List) res.getObject();// 个人信息

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.titleProgress.setVisibility(View.GONE);

		MyApplication.userCards = owner.recordItems;

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		owner.titleProgress.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

}
