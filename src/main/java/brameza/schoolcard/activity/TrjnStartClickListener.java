/*
 * When the load-more row is clicked, starts a load-more TrjnListLoadTask with the activity's
 * current type and type code and the shared start and end times.
 */
package brameza.schoolcard.activity;

import android.view.View;

/**
 * 功能说明：点击加载更多记录事件
 * 
 * 
 */
final class TrjnStartClickListener implements View.OnClickListener {
    final TrjnListActivity activity;

    TrjnStartClickListener(TrjnListActivity trjnlistactivity) {
        activity = trjnlistactivity;
    }

    @Override
    public final void onClick(View view) {
        (new TrjnListLoadTask(activity, activity, 
                activity.which, activity.typeCode,
				Boolean.valueOf(true), 
				TrjnListActivity.startTime,
                TrjnListActivity.endTime)).execute(new String[] {""});
    }
}
