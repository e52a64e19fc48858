/*
 * Only onPageSelected acts; the two scroll callbacks are left empty.
 */
package brameza.schoolcard.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 功能说明：引导页的滑动监听，滑到最后一页时显示进入按钮
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;
	final List images;

	GuidePageChangeListener(GuideActivity guideActivity, List images) {
		activity = guideActivity;
		this.images = images;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// The last index is size - 1: with three images only position 2 shows the button, and
		// going back to 0 or 1 hides it with GONE, so it takes no layout space.
		if (position == images.size() - 1) {
			activity.showEnterButton();
		} else {
			activity.enterButton.setVisibility(View.GONE);
		}
	}
}
