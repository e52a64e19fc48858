/*
 * Toggles the checked flag of one sent-message row in the activity's checkedList and swaps the
 * checkbox background to match, so MyNewsSendAdapter redraws that state later.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class SendCheckClickListener implements View.OnClickListener {

    final MyNewsSendAdapter adapter;
    private final int position;

    SendCheckClickListener(MyNewsSendAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        System.out.println(position);
        // The position is fixed when getView creates the listener, and checkedList must hold a
        // non-null Boolean there because the value is unboxed.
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
