/*
 * Button listener for a CommonInfomationHandler dialog; any click just dismisses that dialog,
 * ignoring which button fired.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class CommonInfoDialogCancelListener implements DialogInterface.OnClickListener
{
	final CommonInfomationHandler handler;

	CommonInfoDialogCancelListener(CommonInfomationHandler handler)
	{
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
