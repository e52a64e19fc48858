/*
 * Writes its row's position to the shared EaccAdapter.selectedPosition when the button is checked,
 * or -1 when it is unchecked, then refreshes the adapter so getView re-renders every row's radio
 * state.
 */
package brameza.schoolcard.adapter;

import android.widget.CompoundButton;

final class PositionCheckListener implements CompoundButton.OnCheckedChangeListener {

    final EaccAdapter adapter;
    private final int position;

    PositionCheckListener(EaccAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
        	EaccAdapter.selectedPosition = position;
        } else {
        	// Any uncheck clears the selection to -1.
        	EaccAdapter.selectedPosition = -1;
        }
        adapter.notifyDataSetChanged();

    }

}
