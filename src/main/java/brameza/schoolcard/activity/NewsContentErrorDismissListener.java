/*
 * Cancel button of the error dialog shown for result code 1; it closes the dialog and leaves the
 * activity's paging state as it was.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsContentErrorDismissListener implements DialogInterface.OnClickListener {

	NewsContentErrorDismissListener(
			NewsContentHandler paramNewsContentHandler) {
		handler = paramNewsContentHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

	final NewsContentHandler handler;
}
