/*
 * Click handler that asks the activity for the next page, reusing its paras, current pageIndex and
 * pageSize; ContentHandler increments pageIndex after each successful page.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class ContentRefreshClickListener implements View.OnClickListener
{
	final CommonInfomation_ContentActivity activity;

	ContentRefreshClickListener(CommonInfomation_ContentActivity act)
	{
		super();
		activity = act;
	}

	public final void onClick(View v)
	{
		activity.loadPage(activity.paras, activity.pageIndex, activity.pageSize);
	}
}
