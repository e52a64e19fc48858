package brameza.schoolcard.calendar;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import java.util.Calendar;

final class MonthPageListener implements OnPageChangeListener {
	final CalendarPopup pd;

	MonthPageListener(CalendarPopup pd) {
		this.pd = pd;
	}

	@Override
	public final void onPageScrollStateChanged(int i) {

	}

	@Override
	public final void onPageScrolled(int i, float f, int j) {

	}

	@Override
	public final void onPageSelected(int arg0) {
		Calendar c = Calendar.getInstance();

		// Page 6001 gives +1 month and page 5999 gives -1 month from today.
		c.add(Calendar.MONTH, arg0 - pd.pageCount / 2);

		// 更新日历title
		String date = CalendarPopup.formatMonth(c);
		pd.titleView.setText(date);
	}

}
