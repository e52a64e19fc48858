/*
 * Cancel button of the failed-load dialog shown for result code 0; it only closes the dialog, and
 * the handler reference goes unused.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsContentDismissListener implements DialogInterface.OnClickListener {

	NewsContentDismissListener(NewsContentHandler paramNewsContentHandler) {
		handler = paramNewsContentHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

	final NewsContentHandler handler;
}
