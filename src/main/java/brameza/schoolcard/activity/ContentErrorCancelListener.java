/*
 * Cancel button of the error dialog that CardContentHandler shows for a message with what 1; it
 * only dismisses the dialog.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：CardNotification_ContentActivity响应取消功能监听类
 * 
 * 
 */
final class ContentErrorCancelListener implements DialogInterface.OnClickListener {
	final CardContentHandler handler;
	ContentErrorCancelListener(CardContentHandler cardContentHandler) {
		this.handler = cardContentHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
