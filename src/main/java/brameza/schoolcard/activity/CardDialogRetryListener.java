/*
 * Retry button of CardNotificationHandler's load-failure dialog; it asks the category activity to
 * load again through loadData on the handler's activity.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：CardNotificationHandler响应重试功能监听类
 * 
 * 
 */
final class CardDialogRetryListener implements DialogInterface.OnClickListener {
	final CardNotificationHandler handler;

	CardDialogRetryListener(CardNotificationHandler cardNotificationHandler) {
		this.handler = cardNotificationHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		handler.activity.loadData();
	}
}
