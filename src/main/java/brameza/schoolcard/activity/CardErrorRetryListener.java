/*
 * Retry button of CardNotificationHandler's error dialog. It refreshes the tab styles, dismisses
 * the handler's current progress dialog and then requests the categories again with loadData.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：CardNotificationHandler响应重试功能监听类
 * 
 * 
 */
final class CardErrorRetryListener implements DialogInterface.OnClickListener {
	final CardNotificationHandler handler;
	CardErrorRetryListener(CardNotificationHandler cardNotificationHandler) {
		this.handler = cardNotificationHandler;
	}
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.updateTabStyles(handler.activity.tabHost);
		handler.progressDialog.dismiss();
		handler.activity.loadData();
	}
}
