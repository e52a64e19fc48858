/*
 * Only button of the failure dialog that NewsOperationHandler shows when code 0 reports no
 * success; clicking it closes that dialog.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsOperationDismissListener implements DialogInterface.OnClickListener {

	NewsOperationDismissListener(NewsOperationHandler paramNewsOperationHandler) {
		handler = paramNewsOperationHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

	final NewsOperationHandler handler;
}
