/*
 * Cancel button of the failed-load dialog built in ContentHandler; pressing it only closes the
 * dialog, without reloading.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class ContentCancelListener implements DialogInterface.OnClickListener
{
	final ContentHandler handler;

	ContentCancelListener(ContentHandler handler)
	{
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
