/*
 * Pages a list of prebuilt views in a ViewPager. instantiateItem attaches the list's view at a
 * position and returns that same view as the page key, isViewFromObject matches pages by identity,
 * and destroyItem detaches the view again. Pages keep no saved state, since saveState returns null
 * and restoreState does nothing.
 */
package brameza.schoolcard.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class BannerPagerAdapter extends PagerAdapter{
	private ArrayList items;
	private Context context;
	
	/**
	 * Each element of pages must be a View, because instantiateItem and destroyItem cast it to
	 * one.
	 */
	public BannerPagerAdapter(Context ctx, ArrayList pages) {
		this.context = ctx;
		this.items = pages;
	}
	
	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) this.items.get(position));
	}

	@Override
	public void finishUpdate(View container) {		
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) this.items.get(position));
		return this.items.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
