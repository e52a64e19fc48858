/*
 * Keeps the popup title in step with the month pager. Page p shows the month p minus pageCount/2
 * away from now, so page 6001 is next month and 5999 is last month. The title is rewritten in
 * yyyy-M form on each selection.
 */
package brameza.schoolcard.calendar;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import java.util.Calendar;

final class MonthPageListener implements OnPageChangeListener {
	final CalendarPopup popup;

	MonthPageListener(CalendarPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		Calendar c = Calendar.getInstance();

		c.add(Calendar.MONTH, position - popup.pageCount / 2);

		// 更新日历title
		String date = CalendarPopup.formatMonth(c);
		popup.titleView.setText(date);
	}

}
