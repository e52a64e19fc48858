/*
 * Keeps the card list's footer in step with scrolling through the activity's shared itemCount
 * field, which onScroll writes and onScrollStateChanged reads. The footer is removed while more
 * than one row lies past the visible ones, and it is re-added when scrolling comes to rest at the
 * end of the list. Each footer change is followed by notifyDataSetChanged on the card adapter.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.AbsListView;

final class NfixCardScrollListener implements AbsListView.OnScrollListener {
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // itemCount is the position just past the last visible row; for example, first visible 3
        // with 5 visible gives 8.
        this.activity.itemCount = firstVisibleItem + visibleItemCount;
        // With itemCount 8 and a total of 12, 12 > 9 so an attached footer is removed; with a
        // total of 9 or less it stays.
        if (totalItemCount > this.activity.itemCount + 1 && totalItemCount > 0 && this.activity.listView.getFooterViewsCount() > 0) {
            this.activity.listView.removeFooterView(this.activity.footerView);
            this.activity.cardAdapter.notifyDataSetChanged();
        }
    }

    final NfixCard_ContentActivity activity;

    NfixCardScrollListener(NfixCard_ContentActivity activity) {
        this.activity = activity;
    }

    // 滚动监听
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Compares with the adapter's own count, which excludes the footer; the inner test repeats
        // this and also requires the idle scroll state.
        if (this.activity.itemCount >= this.activity.cardAdapter.getCount()) {// 计数处理
            // 滑动到最后一行
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.activity.cardAdapter.getCount() <= this.activity.itemCount) {

                // 处理footerView
                // 若处于最后一行，未显示FooterView,则显示
                if (this.activity.listView.getFooterViewsCount() == 0) {
                    this.activity.footerView.setVisibility(View.VISIBLE);
                    this.activity.listView.addFooterView(this.activity.footerView);
                    this.activity.cardAdapter.notifyDataSetChanged();
                }
                // The footer tap moves pageNum and asks for the page.
                this.activity.cardAdapter.notifyDataSetChanged();
            }

        }

    }

}
