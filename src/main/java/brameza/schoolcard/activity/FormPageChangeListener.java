/*
 * Keeps the statistics screen's two radio buttons in step with the ViewPager. When a page is
 * selected, its button gets the selected background and the other button the unselected one. The
 * matching button is then clicked so its own click handling runs. Positions other than 0 and 1
 * change nothing.
 */
package brameza.schoolcard.activity;

import android.support.v4.view.ViewPager;

/**
 * 功能说明：统计界面页签的滑动监听
 * 
 * 
 */

final class FormPageChangeListener implements ViewPager.OnPageChangeListener {

	final StatisticalAnalysisActivity activity;

	/**
	 * @param statisticalAnalysisActivity
	 */
	FormPageChangeListener(
			StatisticalAnalysisActivity statisticalAnalysisActivity) {
		activity = statisticalAnalysisActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		if (position == 0) {
			activity.radioButton1
					.setBackgroundResource(R.drawable.statistics_form_select);
			activity.radioButton2
					.setBackgroundResource(R.drawable.function_form_unselect);
			// performClick runs whatever click handling the button has, as a real tap would.
			activity.radioButton1.performClick();
		} else if (position == 1) {
			activity.radioButton2
					.setBackgroundResource(R.drawable.function_form_select);
			activity.radioButton1
					.setBackgroundResource(R.drawable.statistics_form_unselect);
			activity.radioButton2.performClick();
		}
	}

}
