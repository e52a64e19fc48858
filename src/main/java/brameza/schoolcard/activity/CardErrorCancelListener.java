/*
 * Cancel button of the error dialog that CardNotificationHandler shows for a message with what 1;
 * it only dismisses that dialog.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：CardNotificationHandler响应取消监听类
 * 
 * 
 */
final class CardErrorCancelListener implements DialogInterface.OnClickListener {
	final CardNotificationHandler handler;

	CardErrorCancelListener(CardNotificationHandler cardNotificationHandler) {
		this.handler = cardNotificationHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}
