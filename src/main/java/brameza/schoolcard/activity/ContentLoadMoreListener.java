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
	 * The index is incremented before the request, on top of the increment the handler makes after
	 * each success.
	 */
	public void onClick(View v) {
		activity.pageIndex++;
		activity.loadPage(activity.listId, activity.pageIndex, activity.pageSize);
	}
}
