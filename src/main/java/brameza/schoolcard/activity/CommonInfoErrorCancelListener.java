/*
 * Cancel button for an error dialog from CommonInfomationHandler; the click only dismisses the
 * dialog and starts no reload.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class CommonInfoErrorCancelListener implements DialogInterface.OnClickListener
{
	final CommonInfomationHandler handler;

	CommonInfoErrorCancelListener(CommonInfomationHandler handler)
	{
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
