/*
 * Footer click listener that starts a HistoryAccountListTask in load-more mode for the activity's
 * current type code, appending the next page of records.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class HistoryAccountClickListener implements View.OnClickListener {
	
	final HistoryAccountListActivity activity;

	HistoryAccountClickListener(HistoryAccountListActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		(new HistoryAccountListTask(activity, activity
				, activity.currentTypeCode, true)).execute(new String[] { "" });
	}
}
