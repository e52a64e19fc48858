/*
 * Cancel button of the details failed-load dialog shown for code 0; it closes the dialog and reads
 * nothing from the handler it keeps.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsDetailsDismissListener implements DialogInterface.OnClickListener {

	NewsDetailsDismissListener(NewsDetailsHandler paramNewsDetailsHandler) {
		handler = paramNewsDetailsHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

	final NewsDetailsHandler handler;
}
