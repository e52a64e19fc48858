/*
 * Loads a page of records for FreeRiceActivity in the background and binds it to the list when
 * done. doInBackground stores the page result in a field of the activity, and on a fresh query
 * also a count-and-sum summary. onPostExecute then reads both on the main thread. isMore chooses
 * between appending to riceList and replacing it.
 */
package brameza.schoolcard.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import brameza.schoolcard.adapter.FreeRiceAdapter;

final class FreeRiceQueryTask extends AsyncTask {

	public FreeRiceQueryTask(FreeRiceActivity activity, String beginDate,
			String endDate, boolean isMore) {
		super();
		this.activity = activity;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.isMore = isMore;
	}

	final FreeRiceActivity activity;
	private final boolean isMore;
	private final String endDate;
	private final String beginDate;

	protected final Object doInBackground(Object params[]) {
		activity.lastResult = FreeRiceActivity.queryRecords(activity, isMore);
		// Only a fresh query fetches the summary, so pendingResult keeps its earlier value while
		// more pages are appended.
		if (!isMore) {
			activity.pendingResult = activity.riceService.getMfCountAndSum(
					activity.getSessionToken(), "112164",
					activity.beginDate, activity.endDate);
		}
		return null;
	}

	protected final void onPostExecute(Object result) {
		activity.footerLoading.setVisibility(View.GONE);
		activity.footerText.setText("加载完毕！点击加载更多！");
		activity.dismissProgressDialog();
		// Reads the list stored by doInBackground. A null or empty list leads to the empty view
		// below.
		List riceResult = (List) activity.lastResult.getObject();
		if (!isMore) {
			activity.riceList.clear();
			// A new query shows the load-more footer again until a short page hides it.
			activity.footerView.setVisibility(View.VISIBLE);
			String info = "本次查询";
			if (activity.pendingResult != null
					&& activity.pendingResult.isSuccess()) {
				List summary = (List) activity.pendingResult.getObject();
				// The summary is shown only when it has exactly two entries: a count, then a Long
				// multiplied by 50. Entries 3 and 4 give a count of 3 and a total of 200.
				if (summary.size() == 2) {
					info = info + " 共有" + summary.get(0) + "条；共"
							+ 50L * ((Long) summary.get(1)).longValue() + "克";
				}
			} else {
				// A missing or failed summary result reports no records, even if riceResult below
				// is non-empty.
				info = info + "没有记录";
			}
			activity.allInfoText.setText(info);
		}
		if (riceResult != null && riceResult.size() > 0) {
			FreeRiceActivity.showEmpty(activity, false);
			activity.riceList.addAll(riceResult);
			// A page shorter than 10 rows is taken as the last, so the load-more footer is hidden.
			if (riceResult.size() < 10)
				activity.footerView.setVisibility(View.GONE);
			// Appending keeps the existing adapter over riceList, while a fresh query builds a new
			// one.
			if (isMore) {
				activity.riceAdapter.notifyDataSetChanged();
			} else {
				activity.riceAdapter = new FreeRiceAdapter(activity,
						activity.riceList);
				activity.listView.setAdapter(activity.riceAdapter);
			}
		} else {
			FreeRiceActivity.showEmpty(activity, true);
		}
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		activity.showProgressDialog(activity);
		activity.footerLoading.setVisibility(View.VISIBLE);
		activity.footerText.setText("加载中...");
		if (activity.listView.getVisibility() == View.VISIBLE) {
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setVisibility(View.GONE);
		}
		super.onPreExecute();
	}
}
