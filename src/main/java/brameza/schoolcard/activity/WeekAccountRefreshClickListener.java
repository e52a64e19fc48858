/*
 * Click handler that starts a load task for the selected type code with loadMore true, so results
 * are appended rather than replacing the list.
 */
package brameza.schoolcard.activity;

import android.view.View;

/**
 * 
 * 功能描述：刷新 时间为最近一周
 */
 final class WeekAccountRefreshClickListener implements View.OnClickListener {

	WeekAccountRefreshClickListener(WeekAccountActivity weekAccountActivity){
		owner = weekAccountActivity;
	}
	
	final WeekAccountActivity owner;
	
	

	@Override
	public final void onClick(View v) {
		new WeekAccountLoadTask(owner, owner, owner.selectedTypeCode, true)
		.execute(new String[]{""});

	}

}
