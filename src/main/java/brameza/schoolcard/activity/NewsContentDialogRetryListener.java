/*
 * Retry button of the failed-load dialog: asks the activity to load again with userId, typeCode,
 * pageNum and pageSize as they stand at click time.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NewsContentDialogRetryListener implements DialogInterface.OnClickListener {

	NewsContentDialogRetryListener(NewsContentHandler paramNewsContentHandler) {
		handler = paramNewsContentHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		handler.activity.loadMessages(handler.activity.userId,
				handler.activity.typeCode, handler.activity.pageNum,
				handler.activity.pageSize);
	}

	final NewsContentHandler handler;
}
