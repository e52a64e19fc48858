/*
 * Only button of the error dialog that NewsOperationHandler shows for result code 1; clicking it
 * closes the dialog and nothing is retried.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsOperationErrorDismissListener implements DialogInterface.OnClickListener {

	NewsOperationErrorDismissListener(
			NewsOperationHandler paramNewsOperationHandler) {
		handler = paramNewsOperationHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

	final NewsOperationHandler handler;
}
