/*
 * Click handler that calls loadMessages with the activity's userId, typeCode, pageNum and
 * pageSize, read at click time.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class NewsContentRefreshListener implements View.OnClickListener {

	NewsContentRefreshListener(MyNews_ContentActivity paramMyNews_ContentActivity) {
		activity = paramMyNews_ContentActivity;
	}

	public void onClick(View paramView) {
		activity.loadMessages(activity.userId, activity.typeCode, activity.pageNum,
				activity.pageSize);
	}

	final MyNews_ContentActivity activity;
}
