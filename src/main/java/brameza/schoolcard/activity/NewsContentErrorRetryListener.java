/*
 * Retry button of the error dialog for result code 1: reloads with the activity's current userId,
 * typeCode, pageNum and pageSize, the same call NewsContentDialogRetryListener makes.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsContentErrorRetryListener implements DialogInterface.OnClickListener {

	NewsContentErrorRetryListener(NewsContentHandler paramNewsContentHandler) {
		handler = paramNewsContentHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		handler.activity.loadMessages(handler.activity.userId,
				handler.activity.typeCode, handler.activity.pageNum,
				handler.activity.pageSize);
	}

	final NewsContentHandler handler;
}
