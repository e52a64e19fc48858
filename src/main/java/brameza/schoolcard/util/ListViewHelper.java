/*
 * Sets a ListView's height to the sum of all its row heights plus the dividers between them, so
 * every row shows at once.
 */
package brameza.schoolcard.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewHelper {
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;

            for (int i = 0; i < adapter.getCount(); ++i) {
                View item = adapter.getView(i, null, listView);
                // measure(0, 0) means an unspecified size in both directions, so each row reports
                // its natural height.
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Worked example: 3 rows of 40 px with a 2 px divider give 120 + 2 * 2 = 124. The cast
            // below requires the list's layout params to be margin params, otherwise a
            // ClassCastException is thrown.
            layoutParams.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(10, 10, 10, 10);
            listView.setLayoutParams(layoutParams);
        }
    }
}
