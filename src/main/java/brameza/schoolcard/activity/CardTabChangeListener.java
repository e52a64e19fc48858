package brameza.schoolcard.activity;

import android.content.Intent;
import android.widget.TabHost;

/**
 * 功能描述：一卡通告知通模块分类Tab内容变化监听类
 * 
 * 
 */
final class CardTabChangeListener implements TabHost.OnTabChangeListener {
	final CardNotificationActivity activity;

	CardTabChangeListener(CardNotificationActivity cardNotificationActivity) {
		activity = cardNotificationActivity;
	}

	/**
	 * The tag must be a numeric index from the handler, and it must be within tabCodes, or
	 * parsing and indexing throw. The intent built here is not used.
	 */
	public void onTabChanged(String tabTag) {
		// 切换tab时刷新tab样式
		Intent intentChanged = new Intent(activity,
				CardNotification_ContentActivity.class).putExtra("lmid",
				activity.tabCodes[Integer.parseInt(tabTag)]);
		activity.updateTabStyles(activity.tabHost);
	}
}
