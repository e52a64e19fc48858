package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Dismiss handler for the message-1 error dialog.
 */
final class ContentDismissListener implements DialogInterface.OnClickListener
{
	final ContentHandler handler;

	ContentDismissListener(ContentHandler handle)
	{
		super();
		handler = handle;
	}

	public final void onClick(DialogInterface i, int a)
	{
		i.dismiss();
	}
}
