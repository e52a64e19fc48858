/*
 * Handles taps inside a sent row's receiver sub-list by moving the selection to the next receiver,
 * wrapping to the first after the last.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

final class SendSublistItemClickListener implements AdapterView.OnItemClickListener {

    private final int position;
    final MyNewsSendAdapter adapter;
    private final ListView sublist;

    SendSublistItemClickListener(MyNewsSendAdapter adapter, int position, ListView subList) {
        this.adapter = adapter;
        this.position = position;
        this.sublist = subList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int itemIndex, long id) {

        try {
            // With three receivers, taps on items 0 and 1 select items 1 and 2, a tap on item 2
            // selects item 0, and any exception is ignored.
            if (itemIndex + 1 < ((List) adapter.activity.receiverLists.get(position)).size()) {

                sublist.setSelection(itemIndex + 1);


            } else {
                sublist.setSelection(0);
            }
        } catch (Exception e) {

        }
    }
}
