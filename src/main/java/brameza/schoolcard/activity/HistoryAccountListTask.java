/*
 * Drives one fetch of history records for HistoryAccountListActivity. onPreExecute shows both
 * progress indicators and hides the empty view. doInBackground loads the page through
 * loadTrjnPage. When MyApplication reports no user cards, it also fetches the consume types into
 * MyApplication.userCards. onPostExecute then fills items and the list on the main thread.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import brameza.core.api2.CardService;
import brameza.core.domain.ComResult;
import brameza.schoolcard.adapter.TrjnInfoAdapter;
import brameza.schoolcard.util.MyApplication;

/**
 * Loads history records of one type code. loadMore true appends a page, and false replaces the
 * list.
 */
final class HistoryAccountListTask extends AsyncTask {

	private final Context context;
	private final String typeCode;
	private final Boolean loadMore;
	private ComResult result;
	final HistoryAccountListActivity activity;

	public HistoryAccountListTask(HistoryAccountListActivity activity,
			Context context, String typeCode, Boolean isMore) {
		super();
		this.activity = activity;
		this.context = context;
		this.typeCode = typeCode;
		this.loadMore = isMore;
	}

	protected final Object doInBackground(Object params[]) {
		// 查询某一类历史刷卡记录
		result = HistoryAccountListActivity.loadTrjnPage(activity, typeCode, loadMore);
		activity.app = (MyApplication) activity.getApplication();
		// The extra consume-type request is made only when getUserCardCount returns 0.
		int userCardCount = MyApplication.getUserCardCount();
		if (userCardCount == 0) {
			String serverUrl = HistoryAccountListActivity.getAppConfig();
			activity.queryService = new CardService(serverUrl);
			ComResult cr = activity.queryService.getConsumeTypes();
			activity.types = (List) cr.getObject();
			MyApplication.userCards = activity.types;
		}
		return null;
	}

	protected final void onPostExecute(Object obj) {
		activity.titleProgress.setVisibility(View.GONE);
		activity.footerProgress.setVisibility(View.GONE);
		activity.footerText.setText("加载完毕！点击加载更多！");
		List historyResult;
		historyResult = (List) result.getObject();
		// A fresh query clears items before the result is checked, so a failed or empty first page
		// leaves an empty list behind the empty view.
		if (!loadMore)
			activity.items.clear();
		if (result.isSuccess() && historyResult != null
				&& historyResult.size() > 0) {
			HistoryAccountListActivity.showEmptyView(activity, false);
			// Fewer than 10 rows marks the last page and hides the footer. With exactly 10 rows
			// the footer stays, and a later click may return nothing, which the loadMore branch
			// below reports.
			if (historyResult.size() < 10)
				activity.footerView.setVisibility(View.GONE);
			activity.items.addAll(historyResult);
			// The adapter is created only on a fresh query. A load-more run uses the adapter set
			// by an earlier one.
			if (!loadMore) {
				activity.searchAdapter = new TrjnInfoAdapter(context,
						activity.items);
				activity.historyList.setAdapter(activity.searchAdapter);
			}
			activity.searchAdapter.notifyDataSetChanged();
		} else if (loadMore) {
			HistoryAccountListActivity.showEmptyView(activity, false);
			Toast.makeText(context, "没有更多信息了...", Toast.LENGTH_SHORT).show();
			activity.footerText.setText("加载完毕！没有更多数据");
		} else {
			HistoryAccountListActivity.showEmptyView(activity, true);
		}
		super.onPostExecute(obj);
	}

	protected final void onPreExecute() {
		activity.titleProgress.setVisibility(View.VISIBLE);
		activity.footerProgress.setVisibility(View.VISIBLE);
		activity.footerText.setText("加载中...");
		if (activity.historyList.getVisibility() == View.VISIBLE) {
			activity.historyList.setVisibility(View.VISIBLE);
		} else {
			activity.historyList.setVisibility(View.GONE);
		}
		activity.emptyImage.setVisibility(View.GONE);
		activity.emptyText.setVisibility(View.GONE);
	}
}
