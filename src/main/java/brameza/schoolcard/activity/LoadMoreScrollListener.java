/*
 * Watches list scrolling in CurrentAccountActivity to page in more records. onScroll records how
 * far the list is visible and removes the footer while rows remain below. onScrollStateChanged
 * re-adds the footer and starts a load-more AccountLoadTask once the list comes to rest at its
 * end.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.AbsListView;

final class LoadMoreScrollListener
  implements AbsListView.OnScrollListener
{
	final CurrentAccountActivity	activity;
  
  LoadMoreScrollListener(CurrentAccountActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // This is the count of rows through the last visible one. For example, first 5 plus 8 visible
    // gives 13.
    this.activity.lastVisibleItem = (firstVisibleItem + visibleItemCount);
    // With 20 rows and lastVisibleItem 13, 20 > 14 holds, so the footer is removed while more than
    // one row is still below the view.
    if ((totalItemCount > this.activity.lastVisibleItem + 1) && 
      (totalItemCount > 0))
    {
      if (this.activity.listView.getFooterViewsCount() > 0)
      {
        this.activity.listView.removeFooterView(this.activity.footerView);
        this.activity.adapter.notifyDataSetChanged();
      }
    }
  }
  
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Scrolled to the end and idle: load the next page
    if ((this.activity.lastVisibleItem >= this.activity.adapter.getCount()) && 
      (scrollState == SCROLL_STATE_IDLE))
    {
      if (this.activity.adapter.getCount() <= this.activity.lastVisibleItem)
      {
        // The footer is added only when absent, so repeated idle events at the end do not stack
        // footers.
        if (this.activity.listView.getFooterViewsCount() == 0)
        {
          this.activity.footerView.setVisibility(View.VISIBLE);
          this.activity.listView.addFooterView(this.activity.footerView);
          this.activity.adapter.notifyDataSetChanged();
        }
        new AccountLoadTask(this.activity, 
          this.activity, this.activity.typeCode, Boolean.valueOf(true))

          .execute(new String[] { "" });
        this.activity.adapter.notifyDataSetChanged();
      }
    }
  }
}
