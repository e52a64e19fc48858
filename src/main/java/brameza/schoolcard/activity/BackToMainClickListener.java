/*
 * On a click, opens MainActivity through the statistics screen's openActivity helper, then
 * finishes that screen so it leaves the back stack.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class BackToMainClickListener implements View.OnClickListener {
    final StatisticalAnalysisActivity activity;

    BackToMainClickListener(StatisticalAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.openActivity(this.activity, MainActivity.class);
        this.activity.finish();
    }
}
