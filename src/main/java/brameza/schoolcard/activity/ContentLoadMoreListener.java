package brameza.schoolcard.activity;

import android.view.View;

/**
 * 功能描述：CardNotification_ContentActivity处理显示底部点击加载能力监听类
 * 
 * 
 */
final class ContentLoadMoreListener implements View.OnClickListener {
	final CardNotification_ContentActivity activity;

	ContentLoadMoreListener(
			CardNotification_ContentActivity cardNotificationContentActivity) {
		activity = cardNotificationContentActivity;
	}

	/**
	 * Asks for pageIndex, which the handler has advanced after the last successful page.
	 */
	public void onClick(View v) {
		activity.loadPage(activity.listId, activity.pageIndex, activity.pageSize);
	}
}
