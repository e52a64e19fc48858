/*
 * MyNewsSendAdapter attaches this to each sent row's bottom bar, with that row's position fixed at
 * creation. On a click it flips the flag and updates the clicked view directly instead of asking
 * the adapter to redraw.
 */
package brameza.schoolcard.activity;

import android.view.View;

/**
 * Toggles whether a sent message shows its receiver list, and keeps expandedList in step so getView
 * redraws the same state.
 */
final class SendItemExpandClickListener implements View.OnClickListener {

    final MyNewsSendAdapter adapter;
    private final int position;

    SendItemExpandClickListener(MyNewsSendAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        // Both branches mirror getView: expanded shows the list, hides the head and uses the
        // put-away icon, and collapsed does the reverse with the open icon.
        if ((Boolean) adapter.activity.expandedList.get(position) == false) {
            adapter.activity.expandedList.set(position, true);
            // findViewById searches only v and its descendants, so the list, head and icon must
            // sit inside the bottom bar this listener is attached to.
            v.findViewById(R.id.mynews_expandalblelist).setVisibility(View.VISIBLE);
            v.findViewById(R.id.mynews_expandalblelist_head).setVisibility(View.GONE);
            v.findViewById(R.id.mynews_sender_listimg).setBackgroundDrawable(
                    adapter.activity.getResources().getDrawable(R.drawable.mynews_send_putaway));

        } else if ((Boolean) adapter.activity.expandedList.get(position)) {
            adapter.activity.expandedList.set(position, false);
            v.findViewById(R.id.mynews_expandalblelist).setVisibility(View.GONE);
            v.findViewById(R.id.mynews_expandalblelist_head).setVisibility(View.VISIBLE);
            v.findViewById(R.id.mynews_sender_listimg).setBackgroundDrawable(
                    adapter.activity.getResources().getDrawable(R.drawable.mynews_send_open));
        }
    }
}
