/*
 * Timer task that clears the static MainActivity.exitPending flag when it fires, which ends the
 * window for a second back press.
 */
package brameza.schoolcard.activity;

import java.util.TimerTask;

/**
 * 重置按两次退出为false
 */
final class MainBackPressResetTask extends TimerTask {

	final MainActivity activity;

	MainBackPressResetTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		MainActivity.exitPending = false;
	}
}
