/*
 * Retry button of the details failed-load dialog for code 0; its click body is empty and no reload
 * is requested.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsDetailsNoopListener implements DialogInterface.OnClickListener {

	NewsDetailsNoopListener(NewsDetailsHandler paramNewsDetailsHandler) {
		handler = paramNewsDetailsHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}

	final NewsDetailsHandler handler;
}
