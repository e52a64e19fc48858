/*
 * Dismisses the transfer screen's popup window when a touch lands outside it, and reports the
 * event as consumed only in that case, so every other touch goes on to normal handling.
 */
package brameza.schoolcard.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 功能说明：点击其他区域,popwidow消失
 * 
 * 
 */

final class DismissOnTouchListener implements View.OnTouchListener {

	final TransferRechargeActivity activity;

	/**
	 * @param transferRechargeActivity
	 */
	DismissOnTouchListener(TransferRechargeActivity transferRechargeActivity) {
		activity = transferRechargeActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean isConsumed = false;
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.popupWindow.dismiss();
			isConsumed = true;
		}
		return isConsumed;
	}
}
