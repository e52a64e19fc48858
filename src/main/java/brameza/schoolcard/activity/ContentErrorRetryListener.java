/*
 * Retry button of CardContentHandler's error dialog. It repeats the current page request, since
 * pageIndex is left unchanged when the handler gets a message with what 1.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：CardNotification_ContentActivity响应重试类功能监听类
 * 
 * 
 */
final class ContentErrorRetryListener implements DialogInterface.OnClickListener {
	final CardContentHandler handler;
	ContentErrorRetryListener(CardContentHandler cardContentHandler) {
		this.handler = cardContentHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 重试
		handler.activity.loadPage(handler.activity.listId, handler.activity.pageIndex, handler.activity.pageSize);
	}
}
