/*
 * Cancel button of the load-failure dialog from CardContentHandler; it only dismisses the dialog,
 * so the list keeps the rows it has.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：CardContentHandler响应取消功能监听类
 * 
 * 
 */
final class ContentDialogCancelListener implements DialogInterface.OnClickListener {
	final CardContentHandler handler;
	ContentDialogCancelListener(CardContentHandler cardContentHandler) {
		this.handler = cardContentHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
