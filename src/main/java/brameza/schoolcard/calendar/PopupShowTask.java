/*
 * Fills the month pager once the popup's layout exists. It gives MainPagerAdapter the target view,
 * window and title it needs for picking dates, then opens the middle page, which is the current
 * month.
 */
package brameza.schoolcard.calendar;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import brameza.schoolcard.activity.R;
import brameza.schoolcard.adapter.MainPagerAdapter;

final class PopupShowTask implements Runnable {

	private final View v;
	final CalendarPopup popup;

	PopupShowTask(CalendarPopup popup, View v) {
		this.popup = popup;
		this.v = v;
	}

	@Override
	public final void run() {
		ViewPager viewPager = (ViewPager) popup.contentView
				.findViewById(R.id.ViewPager1); // 实例化ViewPager
		PagerAdapter pagerAdapter = new MainPagerAdapter(popup.context, this.v,
				popup.popupWindow, popup.titleView);// 实例化PagerAdapter
		viewPager.setAdapter(pagerAdapter); // 设置PagerAdapter
		viewPager.setCurrentItem(popup.pageCount / 2);
		// Attached after setCurrentItem, so the initial jump to the middle page does not rewrite
		// the title that show() already set.
		viewPager.setOnPageChangeListener(new MonthPageListener(popup));

	}
}
