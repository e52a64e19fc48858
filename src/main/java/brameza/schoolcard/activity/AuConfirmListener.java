package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Confirm handler: restyles the tabs, closes the progress dialog, then reloads.
 */
final class AuConfirmListener implements DialogInterface.OnClickListener
{
	final CommonInfomationHandler handler;

	AuConfirmListener(CommonInfomationHandler handle)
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
