/*
 * Pages a list of bitmaps in a ViewPager. The constructor wraps each bitmap in an ImageView once.
 * instantiateItem and destroyItem then add and remove those same views, so pages are reused rather
 * than rebuilt.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

final class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;
	private Context context;
	private List bitmaps;
	private ArrayList pageViews;

	public GuidePagerAdapter(GuideActivity activity, Context context, List bitmaps) {
		super();
		this.activity = activity;
		this.context = context;
		this.bitmaps = bitmaps;
		pageViews = new ArrayList();
		ImageView imageView;
		// 将需要显示的位图加入到集合中
		for (int i = 0; i < this.bitmaps.size(); i++) {
			imageView = new ImageView(this.context);
			imageView.setBackgroundDrawable(new BitmapDrawable(
					(Bitmap) this.bitmaps.get(i)));
			pageViews.add(imageView);
		}
	}

	// 销毁
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) pageViews.get(position));
	}

	public final int getCount() {
		return bitmaps.size();
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		// Returning the view itself as the page key lets isViewFromObject compare by identity.
		container.addView((View) pageViews.get(position));
		return pageViews.get(position);// 返回集合中的图片
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
