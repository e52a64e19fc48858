/*
 * Touch interceptor installed by showPopupFixedHeight. A touch outside the window dismisses the
 * shared popup and consumes the event; any other touch returns false, so the popup handles it as
 * usual.
 */
package brameza.schoolcard.util;

import android.view.MotionEvent;
import android.view.View;

final class PopupDismissHeightListener implements View.OnTouchListener {
    final PopupManager popupManager;

    PopupDismissHeightListener(PopupManager manager) {
        popupManager = manager;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // Touch outside the popup
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupManager.popupWindow.dismiss();
            consumed = true;
        }
        return consumed;
    }
}
