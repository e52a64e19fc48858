package brameza.schoolcard.calendar;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import brameza.schoolcard.activity.R;
import brameza.schoolcard.adapter.MainPagerAdapter;

final class PopupShowTask implements Runnable {

	private final View v;
	final CalendarPopup pd;

	PopupShowTask(CalendarPopup pd, View v) {
		this.pd = pd;
		this.v = v;
	}

	@Override
	public final void run() {
		ViewPager viewPager = (ViewPager) pd.contentView
				.findViewById(R.id.ViewPager1); // 实例化ViewPager
		PagerAdapter pagerAdapter = new MainPagerAdapter(pd.context, this.v,
				pd.popupWindow, pd.titleView);// 实例化PagerAdapter
		viewPager.setAdapter(pagerAdapter); // 设置PagerAdapter
		// The middle page corresponds to the current month; MonthPageListener uses the same
		// offset.
		viewPager.setCurrentItem(pd.pageCount / 2);
		viewPager.setOnPageChangeListener(new MonthPageListener(pd));

	}
}
