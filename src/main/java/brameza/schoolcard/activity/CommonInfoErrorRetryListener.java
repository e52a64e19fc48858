package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Retry handler: restyles the tabs, closes the progress dialog, then reloads.
 */
final class CommonInfoErrorRetryListener implements DialogInterface.OnClickListener
{
	final CommonInfomationHandler handler;

	CommonInfoErrorRetryListener(CommonInfomationHandler handle)
	{
		super();
		handler = handle;
	}

	public final void onClick(DialogInterface i, int a)
	{
		handler.activity.updateTabStyles(handler.activity.tabHost);
		// Closes the handler's progress dialog rather than the dialog that was clicked.
		handler.progressDialog.dismiss();
		handler.activity.loadData(handler.activity.paras);
	}
}
