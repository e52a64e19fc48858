/*
 * Error-dialog retry action that reaches the activity and the progress dialog through the shared
 * CommonInfomationHandler, so both must be set on the handler before the button can be pressed.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Retry handler: restyles the tabs, closes the progress dialog, then reloads.
 */
final class CommonInfoErrorRetryListener implements DialogInterface.OnClickListener
{
	final CommonInfomationHandler handler;

	CommonInfoErrorRetryListener(CommonInfomationHandler handler)
	{
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		handler.activity.updateTabStyles(handler.activity.tabHost);
		handler.progressDialog.dismiss();
		handler.activity.loadData(handler.activity.paras);
	}
}
