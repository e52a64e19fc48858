/*
 * Cancel button of the details error dialog shown for result code 1; it closes the dialog, and the
 * stored handler goes unused.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsDetailsRetryDismissListener implements DialogInterface.OnClickListener {

	NewsDetailsRetryDismissListener(NewsDetailsHandler paramNewsDetailsHandler) {
		handler = paramNewsDetailsHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

	final NewsDetailsHandler handler;
}
