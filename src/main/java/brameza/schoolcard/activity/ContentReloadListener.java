/*
 * Reload button of ContentHandler's message-1 error dialog: it requests the page at the current
 * pageIndex again with the same paras and pageSize.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class ContentReloadListener implements DialogInterface.OnClickListener
{
	final ContentHandler handler;

	ContentReloadListener(ContentHandler handler)
	{
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		handler.activity.loadPage(handler.activity.paras, handler.activity.pageIndex, handler.activity.pageSize);
	}
}
