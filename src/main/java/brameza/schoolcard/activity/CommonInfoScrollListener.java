package brameza.schoolcard.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Adds or removes the "load more" footer depending on how far the list has been scrolled.
 */
final class CommonInfoScrollListener implements AbsListView.OnScrollListener
{
	final CommonInfomation_ContentActivity activity;

	CommonInfoScrollListener(CommonInfomation_ContentActivity act)
	{
		super();
		activity = act;
	}

	/**
	 * totalItemCount includes an attached footer. With 20 rows plus the footer the total is 21, so
	 * the footer is removed once visibleEnd is 19 or less.
	 */
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// visibleEnd is the index just past the last visible row: first visible plus visible
		// count.
		activity.visibleEnd = firstVisibleItem + visibleItemCount;
		// Removes the footer when at least two more rows exist than are in view.
		if (totalItemCount >= activity.visibleEnd + 2 && totalItemCount > 0 && activity.listView.getFooterViewsCount() > 0)
		{
			activity.listView.removeFooterView(activity.footerView);
		}
	}

	/**
	 * visibleEnd is compared with adapter.getCount, which leaves out the footer, so the last data
	 * row must be in view.
	 */
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Adds the footer back only when the scroll has stopped (SCROLL_STATE_IDLE) with the last
		// row in view.
		if (activity.visibleEnd == activity.adapter.getCount() && scrollState == SCROLL_STATE_IDLE && activity.listView.getFooterViewsCount() == 0)
		{
			activity.footerView.setVisibility(View.VISIBLE);
			activity.listView.addFooterView(activity.footerView);
		}
	}
}
