package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog; the stored handler is never read here.
 */
final class CommonInfoErrorCancelListener implements DialogInterface.OnClickListener
{
	final CommonInfomationHandler handler;

	CommonInfoErrorCancelListener(CommonInfomationHandler handle)
	{
		super();
		handler = handle;
	}

	/**
	 * Dismisses the dialog whichever button index is passed.
	 */
	public final void onClick(DialogInterface i, int a)
	{
		i.dismiss();
	}
}
