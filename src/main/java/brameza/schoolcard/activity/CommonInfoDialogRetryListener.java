/*
 * Retry button listener: a click asks the handler's activity to reload its data, passing the
 * activity's current paras.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class CommonInfoDialogRetryListener implements DialogInterface.OnClickListener
{
	final CommonInfomationHandler handler;

	CommonInfoDialogRetryListener(CommonInfomationHandler handler)
	{
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		handler.activity.loadData(handler.activity.paras);
	}
}
