/*
 * Cancel button of the load-failure dialog that CardNotificationHandler shows when the category
 * request reports no success; it only dismisses the dialog.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：CardNotificationHandler响应取消功能监听类
 * 
 * 
 */
final class CardDialogCancelListener implements DialogInterface.OnClickListener {
	final CardNotificationHandler handler;

	CardDialogCancelListener(CardNotificationHandler cardNotificationHandler) {
		this.handler = cardNotificationHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}
