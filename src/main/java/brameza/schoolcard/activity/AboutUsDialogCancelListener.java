/*
 * Dialog button listener whose click simply closes the dialog it is attached to, whatever button
 * index is passed.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class AboutUsDialogCancelListener implements DialogInterface.OnClickListener
{
	final AboutUsHandler aboutUsHandler;

	AboutUsDialogCancelListener(AboutUsHandler aboutusHandler)
	{
		super();
		aboutUsHandler = aboutusHandler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
