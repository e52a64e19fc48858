/*
 * Retry button of CardContentHandler's load-failure dialog. It calls loadPage with the current
 * listId, pageIndex and pageSize. Because pageIndex grows only on success, the failed page is
 * requested again.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：CardContentHandler响应重试功能监听类
 * 
 * 
 */
final class ContentDialogRetryListener implements DialogInterface.OnClickListener {
	final CardContentHandler handler;
	ContentDialogRetryListener(CardContentHandler cardContentHandler) {
		this.handler = cardContentHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 重试
		handler.activity.loadPage(handler.activity.listId, handler.activity.pageIndex, handler.activity.pageSize);
	}
}
