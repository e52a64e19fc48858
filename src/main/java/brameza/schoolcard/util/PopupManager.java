/*
 * Controls one shared, centred popup window. Each show call either opens a new popup two-thirds of
 * the given width or, if the previous one is still open, closes it, so repeating a call toggles
 * the popup. popupState records whether the manager last opened a window, and the touch listeners
 * dismiss popupWindow through its package-visible field. Both methods return popupWindow, which
 * after a toggle-off is the window that was just closed.
 */
package brameza.schoolcard.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class PopupManager {
    private View anchorView;
    private static PopupManager instance = null;
    /**
     * Set to 1 on open and 0 on toggle-off; a dismissal by outside touch leaves it at 1.
     */
    private int popupState;
    PopupWindow popupWindow;

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public final PopupWindow showPopup(View anchor, View contentView, int width) {
        anchorView = anchor;
        // A second call while the popup is showing closes it
        if (popupState == 1 && popupWindow.isShowing()) {
            popupState = 0;
            popupWindow.dismiss();
        } else {
            // Worked example: a width of 900 gives 900 * 2 / 3 = 600, with integer division.
            popupWindow = new PopupWindow(contentView, width * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(colorDrawable);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            popupState = 1;
            // The interceptor is attached after showing; it keeps a reference to this manager, not
            // to the window, so it always dismisses whichever window is current.
            popupWindow.setTouchInterceptor(new PopupDismissListener(this));
        }

        return popupWindow;
    }

    public final PopupWindow showPopupFixedHeight(View anchor, View contentView, int width) {
        anchorView = anchor;
        if (popupState == 1 && popupWindow.isShowing()) {
            popupState = 0;
            popupWindow.dismiss();
        } else {
            // The starting height of 20 is replaced by WRAP_CONTENT before the window is shown.
            popupWindow = new PopupWindow(contentView, width * 2 / 3, 20, true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(colorDrawable);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            popupState = 1;
            popupWindow.setTouchInterceptor(new PopupDismissHeightListener(this));
        }

        return popupWindow;
    }
}
