package brameza.schoolcard.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入框限制提示
 */
 final class InputLimitHintListener implements View.OnTouchListener {

	/**
	 * Touch listener on the username field that only swaps in a length hint; returning false
	 * leaves normal touch handling, focus and the keyboard, unaffected.
	 */
	InputLimitHintListener(LoginTabChangeListener listener){
		owner = listener;
	}
	
	final LoginTabChangeListener owner;
		
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		owner.loadTask.activity.usernameInput.setHint("提示：最多输入字符数为30");
		return false;
	}

}
