/*
 * Pages calendar lists in a ViewPager with a fixed count of 12000 pages, mapping each page
 * position to a signed offset from the middle. instantiateItem inflates a list for the page and
 * gives it a CalendarAdapter built from that offset plus the shared title, content view and popup.
 * It then tags the page with its position and adds it. destroyItem finds the page by that tag to
 * remove it.
 */
package brameza.schoolcard.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import brameza.schoolcard.activity.R;
import brameza.schoolcard.calendar.CalendarAdapter;

public final class MainPagerAdapter extends PagerAdapter{
	private Context context;			
	private int pageCount = 12000;	
	private TextView  title;
	private View contentView;
	private PopupWindow popup;
	
	
	public MainPagerAdapter(Context ctx, View view,PopupWindow pop ,TextView titleView) {
		contentView = view;		
		context  = ctx;
		popup = pop;
		title = titleView;
	}

	/*
	 * 创建对应位置的页面，页面偏移量以pageCount的一半为零点
	 * 返回的是对应位置的view对象
	 * */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {		
		View v = LayoutInflater.from(context).inflate(R.layout.list_item, null);
		ListView listView = (ListView)v.findViewById(R.id.listView1);
		// Position 6000 gives offset 0, 6001 gives 1 and 5999 gives -1, so pages run both ways
		// from the middle.
		int offset = position - (pageCount / 2);
		CalendarAdapter adapter = new CalendarAdapter(context, offset, listView, title, contentView, popup);
		listView.setAdapter(adapter);
		//关键:必须打一个标记,要不在destoryItem方法中无法移除视图
		v.setTag(Integer.valueOf(position));
		container.addView(v);
		return v;
		
	}

	@Override
	public boolean isViewFromObject(View view,Object object) {
		return view == object;
	}
	
	//移除视图
	@Override
	public void destroyItem(ViewGroup container,int position,Object object) {
		// Removal depends on the tag matching the boxed position value set in instantiateItem.
		container.removeView(container.findViewWithTag(position));
	}
	
	
	//返回自定义的 pageCount	
	@Override
	public int getCount() {
		return pageCount;
	}
}
