/*
 * Runs queryFeeRecords off the main thread and reports the outcome to the activity's handler:
 * message 0 when it returns true, otherwise message 1.
 */
package brameza.schoolcard.activity;

final class FeeQueryRefreshThread extends Thread {

	final FeeQueryActivity activity;

	FeeQueryRefreshThread(FeeQueryActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		if (FeeQueryActivity.queryFeeRecords(activity)) {
			activity.handler.obtainMessage(0).sendToTarget();
		} else {
			activity.handler.obtainMessage(1).sendToTarget();
		}
	}
}
