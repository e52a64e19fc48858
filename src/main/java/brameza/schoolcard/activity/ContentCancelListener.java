package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Cancel handler for the load-error dialog; closes it only.
 */
final class ContentCancelListener implements DialogInterface.OnClickListener
{
	final ContentHandler handler;

	ContentCancelListener(ContentHandler handle)
	{
		super();
		handler = handle;
	}

	public final void onClick(DialogInterface i, int a)
	{
		i.dismiss();
	}
}
