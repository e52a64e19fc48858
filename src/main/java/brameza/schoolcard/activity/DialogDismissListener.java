package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Button handler for the about-us dialog that just closes it.
 */
final class DialogDismissListener implements DialogInterface.OnClickListener
{
	final AboutUsHandler aboutUsHandler;

	DialogDismissListener(AboutUsHandler aboutusHandler)
	{
		super();
		aboutUsHandler = aboutusHandler;
	}

	public final void onClick(DialogInterface i, int a)
	{
		i.dismiss();
	}
}
