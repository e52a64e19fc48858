/*
 * Reports the outcome of an action on the news list of MyNews_ContentActivity. Success shows a
 * toast; failure or code 1 shows a single-button alert, skipped while the activity is finishing.
 * It shares the notification bar, footer progress and showProgress with NewsContentHandler. Unlike
 * that handler, it clears showProgress after every message, whether or not the action succeeded.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class NewsOperationHandler extends Handler {

	NewsOperationHandler(MyNews_ContentActivity paramMyNews_ContentActivity) {
		activity = paramMyNews_ContentActivity;
	}

	public void handleMessage(Message paramMessage) {
		activity.notificationBar.setVisibility(View.GONE);
		switch (paramMessage.what) {
		case 0:
			// Reuses loadSucceeded to hold the success flag of this operation.
			activity.loadSucceeded = paramMessage.getData().getBoolean("success");
			if (activity.loadSucceeded) {
				Toast.makeText(activity,
						"执行成功！", Toast.LENGTH_SHORT)
						.show();
			} else if (!activity.isFinishing()) {
				new AlertDialog.Builder(activity)
						.setTitle(
								activity.getResources().getString(
										R.string.schoolcard_transrech_promt))
						.setIcon(R.drawable.schoolcard_error)
						.setMessage(paramMessage.getData().getString("msg"))
						.setPositiveButton("取消",
								new NewsOperationDismissListener(this)).show();
			}
			break;
		case 1:
			if (!activity.isFinishing())
				new AlertDialog.Builder(activity)
						.setTitle(
								activity.getResources().getString(
										R.string.schoolcard_transrech_promt))
						.setIcon(R.drawable.schoolcard_error)
						.setMessage(paramMessage.getData().getString("msg"))
						.setPositiveButton("取消",
								new NewsOperationErrorDismissListener(this))
						.show();
			break;
		}
		// These resets run for every code, unknown ones included.
		activity.footerProgress.setVisibility(View.GONE);
		activity.showProgress = false;
	}

	final MyNews_ContentActivity activity;
}
