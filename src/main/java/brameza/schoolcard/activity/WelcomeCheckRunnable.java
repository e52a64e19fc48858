/*
 * Runs loadSchoolInfo on the executing thread and posts message 0 on success or 1 on failure to
 * the activity's UI handler.
 */
package brameza.schoolcard.activity;

 final class WelcomeCheckRunnable implements Runnable {

	final WelcomeActivity owner;

	WelcomeCheckRunnable(WelcomeActivity welcomeActivity) {
		owner = welcomeActivity;
	}

	@Override
	public final void run() {
		if (owner.loadSchoolInfo()) {
			owner.uiHandler.obtainMessage(0).sendToTarget();
		} else {
			owner.uiHandler.obtainMessage(1).sendToTarget();
		}
	}
}
