/*
 * Toggles the checked flag of one inbox row in the activity's checkedList and swaps the checkbox
 * background to match, so MyNewsReceiveAdapter redraws the same state later.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class ReceiveCheckClickListener implements View.OnClickListener {

    final MyNewsReceiveAdapter adapter;
    private final int position;

    ReceiveCheckClickListener(MyNewsReceiveAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public final void onClick(View view) {
        System.out.println(position);
        // checkedList must hold a non-null Boolean at this position, because the cast value is
        // unboxed.
        if (!(Boolean) adapter.activity.checkedList.get(position)) {
            view.findViewById(R.id.mynews_checkbox1).setBackgroundResource(
                    R.drawable.mynews_check_selected2x);
            adapter.activity.checkedList.set(position, true);
        } else {

            adapter.activity.checkedList.set(position, false);
            view.findViewById(R.id.mynews_checkbox1).setBackgroundResource(
                    R.drawable.mynews_check_noselected2x);
        }
    }
}
