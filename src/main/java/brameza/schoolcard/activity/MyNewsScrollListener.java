package brameza.schoolcard.activity;

import android.view.View;
import android.widget.AbsListView;

final class MyNewsScrollListener implements AbsListView.OnScrollListener {

    final MyNews_ContentActivity activity;

    MyNewsScrollListener(MyNews_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row, e.g. first 5 with 4 visible gives 8.
        activity.selectedPosition = firstVisibleItem + visibleItemCount - 1;
        // Neither early return changes state; onScroll only records selectedPosition for
        // onScrollStateChanged.
        if (totalItemCount < activity.selectedPosition || totalItemCount <= 0) {
            return;
        }
        if (activity.listView.getFooterViewsCount() > 0) {
            return;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动停止并且到达底部时响应
        if (activity.selectedPosition == activity.adapter.getCount()
                && scrollState == SCROLL_STATE_IDLE
                && activity.listView.getFooterViewsCount() == 0) {
            // Adds the footer only when scrolling has stopped, the last visible index
            // equals the adapter count and no footer is present yet, so it is never added twice.
            activity.footerView.setVisibility(View.VISIBLE);
            activity.listView.addFooterView(activity.footerView);
        }
    }
}
