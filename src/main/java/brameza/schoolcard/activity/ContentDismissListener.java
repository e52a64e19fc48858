/*
 * Cancel button for ContentHandler's second error dialog (message 1); it dismisses the dialog and
 * triggers no reload.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class ContentDismissListener implements DialogInterface.OnClickListener
{
	final ContentHandler handler;

	ContentDismissListener(ContentHandler handler)
	{
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
