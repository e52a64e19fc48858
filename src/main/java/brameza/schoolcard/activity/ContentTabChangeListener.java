package brameza.schoolcard.activity;

import android.content.Intent;
import android.widget.TabHost;

/**
 * Restyles the tabs whenever the selected tab changes.
 */
final class ContentTabChangeListener implements TabHost.OnTabChangeListener
{
	final CommonInfomationActivity activity;

	ContentTabChangeListener(CommonInfomationActivity act)
	{
		super();
		activity = act;
	}

	public final void onTabChanged(String tabId)
	{
		// The tab id is parsed as an index into tabCodes, so ids must be decimal numbers within
		// its range.
		if (activity.tabCodes != null)
		{
			// The intent is built but never started; only the tab restyle takes effect.
			Intent intent = new Intent(activity, CommonInfomation_ContentActivity.class);
			intent.putExtra("typeCode", activity.tabCodes[Integer.parseInt(tabId)]);//通知类型编号
			intent.putExtra("paras", activity.paras);
			activity.updateTabStyles(activity.tabHost);
			return;
		} else
		{
			Intent intent = new Intent(activity, CommonInfomation_ContentActivity.class);
			intent.putExtra("typeCode", "");//通知类型编号
			intent.putExtra("paras", activity.paras);
			activity.updateTabStyles(activity.tabHost);
			return;
		}
	}
}
