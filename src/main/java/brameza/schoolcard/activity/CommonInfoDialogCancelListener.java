package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the dialog and does nothing else.
 */
final class CommonInfoDialogCancelListener implements DialogInterface.OnClickListener
{
	final CommonInfomationHandler handler;

	CommonInfoDialogCancelListener(CommonInfomationHandler handle)
	{
		super();
		handler = handle;
	}

	public final void onClick(DialogInterface i, int a)
	{
		i.dismiss();
	}
}
