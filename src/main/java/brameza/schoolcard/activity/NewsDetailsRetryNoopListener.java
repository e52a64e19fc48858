/*
 * Retry button of the details error dialog for code 1; the click body is empty, so nothing is
 * reloaded.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsDetailsRetryNoopListener implements DialogInterface.OnClickListener {

	NewsDetailsRetryNoopListener(NewsDetailsHandler paramNewsDetailsHandler) {
		handler = paramNewsDetailsHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}

	final NewsDetailsHandler handler;
}
