/*
 * Retry button of the failed-load dialog: it requests the same page again, since ContentHandler
 * advances pageIndex only after a page loads successfully.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class ContentRetryListener implements DialogInterface.OnClickListener
{
	final ContentHandler handler;

	ContentRetryListener(ContentHandler handler)
	{
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		handler.activity.loadPage(handler.activity.paras, handler.activity.pageIndex, handler.activity.pageSize);
	}
}
