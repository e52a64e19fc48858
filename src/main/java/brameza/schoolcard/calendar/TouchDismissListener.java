/*
 * Closes the calendar popup when a touch lands outside it and consumes that event; other touches
 * return false and go on to the window.
 */
package brameza.schoolcard.calendar;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
	final CalendarPopup popup;

	TouchDismissListener(CalendarPopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
