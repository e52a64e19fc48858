/*
 * Turns a fee query's result code into visible state on FeeQueryActivity. FeeQueryRefreshThread
 * posts codes 0 and 1 to this handler. Every message first hides the loading bar, clears isLoading
 * and restores the tip text. Code 0 then shows or refreshes the list and decides whether more
 * pages exist. Code 1 shows the empty layout, and the error codes pass the message to
 * showQueryError.
 */
package brameza.schoolcard.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import brameza.schoolcard.adapter.FeeQueryAdapter;
import brameza.schoolcard.util.MyApplication;

final class FeeQueryHandler extends Handler {

	final FeeQueryActivity activity;

	FeeQueryHandler(FeeQueryActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		activity.loadingBar.setVisibility(View.GONE);
		activity.isLoading = false;
		activity.tipText.setText(activity.feeTypeName);
		switch (message.what) {
		// Code 3 and any code not listed land here. After the common reset above, they only print
		// to standard output.
		default:
			System.out.println("默认的情况。。。。");
			break;

		case 0:
			activity.contentList.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.footerLoading.setVisibility(View.GONE);
			// loadingMore false marks the first page. The adapter is built once over the shared
			// MyApplication.feeOrders list, and the flag is set so later pages only notify it of
			// changes.
			if (!activity.loadingMore) {
				activity.countText.setText(String.valueOf(activity.totalCount));
				activity.loadingMore = true;
				activity.listAdapter = new FeeQueryAdapter(activity, MyApplication.feeOrders, activity.feeTypeName, MyApplication.serverFeeTypes);
				activity.contentList.setAdapter(activity.listAdapter);
			} else {
				activity.listAdapter.notifyDataSetChanged();
			}
			// Each page is counted as 10 rows. With pageIndex 3 and totalCount 25, 30 >= 25, so
			// the footer stops taking clicks. With totalCount 31 it stays clickable and hasQueried
			// is set.
			if (activity.pageIndex * 10 >= activity.totalCount) {
				activity.hasQueried = false;
				activity.footerView.setClickable(false);
				activity.footerText.setText("没有更多信息了.");
			} else {
				activity.footerView.setClickable(true);
				activity.hasQueried = true;
				activity.footerText.setText("加载完毕！点击加载更多！");
			}
			break;

		case 1:
			activity.countText.setText("0");
			activity.contentList.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			break;

		case 2:
			FeeQueryActivity.showQueryError(activity, message);
			break;

		case 4:
			FeeQueryActivity.showQueryError(activity, message);
			break;

		case 5:
			FeeQueryActivity.showQueryError(activity, message);
			break;

		case 6:
			FeeQueryActivity.showQueryError(activity, message);
			break;

		case 7:
			FeeQueryActivity.showQueryError(activity, message);
			break;

		case 8:
			FeeQueryActivity.showQueryError(activity, message);
			break;

		case 9:
			FeeQueryActivity.showQueryError(activity, message);
			break;
		}
	}
}
