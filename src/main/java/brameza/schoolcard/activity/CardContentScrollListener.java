/*
 * Adds or removes the list footer as the user scrolls. onScroll records visibleEnd on the
 * activity, and onScrollStateChanged compares it with the adapter's count.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 功能描述:滚动列表时处理footerView<br>
 * 1、总条数比可见末尾位置大2,并且总条数不为0并且存在footerView时移除footerView<br>
 * 2、停止滚动且可见末尾位置等于条目总数并且不存在footerView时添加footerView
 * 
 * 
 */
final class CardContentScrollListener implements AbsListView.OnScrollListener {
	final CardNotification_ContentActivity activity;

	CardContentScrollListener(
			CardNotification_ContentActivity cardNotification_ContentActivity) {
		activity = cardNotification_ContentActivity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// visibleEnd holds the position just past the last visible row, for
		// example 3 + 7 = 10.
		activity.visibleEnd = firstVisibleItem + visibleItemCount;
		// The footer goes once more than two rows lie past the visible end. For example, 13 rows
		// with visibleEnd 10 gives 13 > 12.
		if (totalItemCount > activity.visibleEnd + 2 && totalItemCount > 0) {
			if (activity.listView.getFooterViewsCount() > 0) {
				activity.listView.removeFooterView(activity.footerView);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no footer attached, visibleEnd equals the adapter's count only when the last row is
		// on screen. The footer is put back when scrolling then stops.
		if ((activity.visibleEnd == activity.adapter.getCount())
				&& (scrollState == SCROLL_STATE_IDLE)) {
			if (activity.listView.getFooterViewsCount() == 0) {
				// 显示底部加载能力
				activity.footerView.setVisibility(View.VISIBLE);
				activity.listView.addFooterView(activity.footerView);
			}
		}
	}
}
