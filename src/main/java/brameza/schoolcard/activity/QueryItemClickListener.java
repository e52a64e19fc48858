/*
 * Opens the screen for a tapped record-query row. Rows 0 and 1 open TrjnListActivity with a
 * "which" extra of 0 or 1, row 2 opens HistoryAccountActivity, and other positions do nothing.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 查询项点击事件
 * 
 */
final class QueryItemClickListener implements AdapterView.OnItemClickListener {

	final TrjnQueryActivity activity;
	
	QueryItemClickListener(TrjnQueryActivity trjnqueryactivity) {
		activity = trjnqueryactivity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent;
		switch (position) {
		case 0: // 当日记录查询
			intent = new Intent(
					activity, TrjnListActivity.class);
			// The "which" value picks the period TrjnListActivity lists; the history screen gets
			// no extra.
			intent.putExtra("which", 0);
			activity.startActivity(intent);
			break;
		case 1: // 一周记录查询
			intent = new Intent(
					activity, TrjnListActivity.class);
			intent.putExtra("which", 1);
			activity.startActivity(intent);
			break;
		case 2: // 历史记录查询
			intent = new Intent(
					activity, HistoryAccountActivity.class);
			activity.startActivity(intent);
			break;
			
		default:
			break;
		}
	}
}
