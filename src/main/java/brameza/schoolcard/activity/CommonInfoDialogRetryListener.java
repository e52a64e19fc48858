package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that reloads the activity's data with its current request parameters.
 */
final class CommonInfoDialogRetryListener implements DialogInterface.OnClickListener
{
	final CommonInfomationHandler handler;

	CommonInfoDialogRetryListener(CommonInfomationHandler handle)
	{
		super();
		handler = handle;
	}

	public final void onClick(DialogInterface i, int a)
	{
		// The dialog is not dismissed here; the reload reuses the same paras the activity already
		// holds.
		handler.activity.loadData(handler.activity.paras);
	}
}
