/*
 * Fetches one batch of records for queryKey and updates the activity's list. doInBackground runs
 * the records query and, if no user cards are cached yet, also fetches consume types into
 * MyApplication.userCards; onPostExecute then resets or extends pageRecords, adapter and footer,
 * or shows the empty view or a no-more-data toast. loadMore decides between replacing and
 * appending.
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
 * 
 * 功能描述：时间为最近一周
 */
final class WeekAccountLoadTask extends AsyncTask {
	final WeekAccountActivity owner;

	private final Context context;

	/**
	 * Unboxed in the comparisons below, so it must not be null; true appends, false replaces.
	 */
	private final Boolean loadMore;

	private final String queryKey;

	private ComResult result;

	public WeekAccountLoadTask(WeekAccountActivity weekAccountActivity,
			Context context, String queryKey, Boolean loadMore) {
		owner = weekAccountActivity;
		this.context = context;
		this.queryKey = queryKey;
		this.loadMore = loadMore;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		this.result = WeekAccountActivity.queryRecords(owner, this.queryKey, this.loadMore);
		// 处理完成后，记录
		owner.app = (MyApplication) owner.getApplication();
		// 判断系统是否已经查询过userCards
		if (MyApplication.getUserCardCount() == 0) {
			// 加载个人信息
			owner.queryService = new CardService(WeekAccountActivity.getAppConfig());// 获取查询数据的服务

			// This local result shadows the field; the records outcome stays in this.result, which
			// onPostExecute reads.
			ComResult result = this.owner.queryService.getConsumeTypes();
			owner.recordItems = (List) result.getObject();// 个人信息
			// 记录当前登录用户信息
			MyApplication.userCards = owner.recordItems;
		}
		return null;

	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.titleProgress.setVisibility(View.GONE);
		owner.footerProgress.setVisibility(View.GONE);
		owner.footerText.setText("加载完毕！点击加载更多！");

		// 提取数据
		List<?> items = (List<?>) this.result.getObject();

		// 不是加载更多时，清空已有记录
		if (loadMore == false) {
			// A fresh load drops old records before adding, so rows are not shown twice, and shows
			// the load-more footer again until a short page hides it.
			owner.pageRecords.clear();
			owner.footerLayout.setVisibility(View.VISIBLE);
		}

		// 如果没有错误消息

		if (this.result.isSuccess() && items != null && items.size() > 0) {
			// 隐藏底部
			WeekAccountActivity.showEmptyView(owner, false);

			// A batch under 10 items is taken as the last one: 7 items hide the footer, 10 keep
			// it.
			if (items.size() < 10) {
				owner.footerLayout.setVisibility(View.GONE);
			}

			// 把加载后的数据加入到数组里面
			owner.pageRecords.addAll(items);
			// 说明首次加载,需要设置dataAdapter.
			if (loadMore == false) {
				// Only a fresh successful load builds a new adapter over pageRecords; appends
				// reuse the existing one, so a load-more needs an earlier fresh load.
				owner.dataAdapter = new TrjnInfoAdapter(this.context,
						owner.pageRecords);
				owner.resultList.setAdapter(owner.dataAdapter);// 为结果展示列表指定适配器
			}

			owner.dataAdapter.notifyDataSetChanged();// 更新显示数据适配器
		} else {
			// 如果是加载更多时，检查到没有数据，提示用户
			if (loadMore) {
				// 隐藏底部
				WeekAccountActivity.showEmptyView(owner, false);
				Toast.makeText(context, "没有更多信息了...", Toast.LENGTH_SHORT)
						.show();
				// 禁用 底部
				owner.footerLayout.setVisibility(View.GONE);
				owner.footerText.setText("加载完毕！没有更多数据");
			} else {

				// A fresh load with an error or no rows shows the empty view, after pageRecords
				// was cleared above.
				WeekAccountActivity.showEmptyView(owner, true);

			}

		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		owner.titleProgress.setVisibility(View.VISIBLE);
		owner.footerProgress.setVisibility(View.VISIBLE);
		owner.footerText.setText("加载中...");

		// Visibility is left as it is, except that INVISIBLE becomes GONE.
		if (owner.resultList.getVisibility() == View.VISIBLE) {
			owner.resultList.setVisibility(View.VISIBLE);
		} else {
			owner.resultList.setVisibility(View.GONE);
		}

	}

}
