/*
 * Click listener that asks FreeRiceActivity to load its next page of records, whichever view it is
 * set on.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class FreeRiceClickListener implements View.OnClickListener {

	final FreeRiceActivity activity;

	FreeRiceClickListener(FreeRiceActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		FreeRiceActivity.loadMoreRecords(activity);
	}
}
