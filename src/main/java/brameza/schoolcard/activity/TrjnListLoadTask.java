/*
 * Fetches one page of transaction records and shows it on the record list screen. doInBackground
 * runs the query, also fetches the total count on a fresh load, and loads the consume types when
 * none are cached. onPostExecute either replaces the list and count or appends to the existing
 * adapter. It switches between the list and the empty view, and ends paging when fewer than 10
 * rows come back.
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
 * 功能说明：记录列表查询异步调用
 * 
 * 
 */
final class TrjnListLoadTask extends AsyncTask {

	final TrjnListActivity activity;
	private final Context context;
	private final int type;
	private final String typeCode;
	/**
	 * true appends to the current list and skips the count request; false starts the list over.
	 */
	private final Boolean loadMore;
	private final String startDate;
	private final String endDate;
	private ComResult result;
	/**
	 * Set only on a fresh load; on load-more it stays 0 and is never displayed.
	 */
	private int count;

	public TrjnListLoadTask(TrjnListActivity trjnlistactivity, Context context,
			int type, String typeCode, Boolean loadMore, String startDate,
			String endDate) {
		activity = trjnlistactivity;
		this.context = context;
		this.type = type;
		this.typeCode = typeCode;
		this.loadMore = loadMore;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * Shows either the list or the empty-state layout, not both.
	 */
	private void showEmptyState(boolean isEmpty) {
		if (isEmpty) {
			activity.lv.setVisibility(View.GONE);
			activity.ll.setVisibility(View.VISIBLE);

		} else {
			activity.lv.setVisibility(View.VISIBLE);
			activity.ll.setVisibility(View.GONE);
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		activity.helper = new CardService(TrjnListActivity.getAppConfig());
		// Type 0 queries without dates and counts with a last argument of 1. Any other type passes
		// startDate and endDate to both calls and counts with 2.
		if (type == 0) {
			result = activity.helper.queryTransactions(type,activity.getSessionToken(),
					typeCode, loadMore, null, null);
			if (!loadMore) {
				count = activity.helper.getTransactionCount(activity.getSessionToken(),
						"", "", typeCode, 1);
				System.out.println("获取trjnCount================" + count);
			}
		} else {
			result = activity.helper.queryTransactions(type,activity.getSessionToken(),
					typeCode, loadMore, startDate, endDate);
			if (!loadMore) {
				count = activity.helper.getTransactionCount(activity.getSessionToken(),
						startDate, endDate, typeCode, 2);
				System.out.println("获取trjnCount================" + count);
			}
		}
		activity.app = (MyApplication) activity.getApplication();
		// Consume types are fetched only when no user cards are cached, and the list is published
		// for later tasks.
		if (MyApplication.getUserCardCount() == 0) {
			activity.infos = activity.helper.getConsumeTypeList();
			MyApplication.userCards = activity.infos;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.bar2.setVisibility(View.GONE);
		activity.pb.setVisibility(View.GONE);
		activity.loadingText.setText("加载完毕！点击加载更多！");
		if (this.result.isSuccess()) {
			List items = (List) this.result.getObject();
			if (items != null && items.size() != 0) {
				showEmptyState(false);
				if (loadMore) {
					activity.names.addAll(items);
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.names.clear();
					activity.names.addAll(items);
					activity.tv_trjnquerylist_count.setText((new StringBuilder(String
							.valueOf(count))).toString());
					activity.adapter = new TrjnInfoAdapter(context,
							activity.names);
					activity.lv.setAdapter(activity.adapter);
				}
				// A page with fewer than 10 rows is taken as the last one, so the loader text
				// changes and the load-more row stops taking clicks.
				if (items.size() < 10) {
					activity.loadingText.setText(TrjnListActivity.noMoreDataText);
					Toast.makeText(activity,
							TrjnListActivity.noMoreDataText,
									Toast.LENGTH_SHORT).show();
					activity.rl.setClickable(false);
				}
			} else if (loadMore) {
				activity.loadingText
						.setText(TrjnListActivity.noMoreDataText);
				Toast.makeText(activity,
						TrjnListActivity.noMoreDataText, Toast.LENGTH_SHORT)
						.show();
			} else {
				activity.tv_trjnquerylist_count
						.setText((new StringBuilder(String.valueOf(count)))
								.toString());
				showEmptyState(true);
			}
		} else {
			// A failed request ends paging on load-more, or shows the empty view on a fresh load.
			// In both cases the server message is toasted after the no-more-data text.
			if (loadMore) {
				activity.loadingText.setText(TrjnListActivity.noMoreDataText);
				activity.rl.setClickable(false);
			} else {
				activity.tv_trjnquerylist_count
						.setText((new StringBuilder(String.valueOf(count)))
								.toString());
				showEmptyState(true);
			}
			Toast.makeText(
					activity,
					(new StringBuilder(
							String.valueOf(TrjnListActivity.noMoreDataText)))
							.append(this.result.getMessage()).toString(),
									Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.bar2.setVisibility(View.VISIBLE);
		activity.pb.setVisibility(View.VISIBLE);
		activity.loadingText.setText("加载中.");
		if (activity.lv.getVisibility() == View.VISIBLE) {
			activity.lv.setVisibility(View.VISIBLE);
		} else {
			activity.lv.setVisibility(View.GONE);
		}
	}
}
