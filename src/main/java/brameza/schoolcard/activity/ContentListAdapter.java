/*
 * Adapter that renders the notice list: getView inflates a new row for each position and styles it
 * by the activity's readFlags. It fills the title, sender, sender number, year and month/day from
 * the lists given to the constructor. getCount follows activity.rowIndexes while rows are read
 * from those lists, so every list must grow in step with rowIndexes. getItem returns the notice
 * id, which the item click listener turns into a detail URL.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import brameza.schoolcard.request.ItemViewHolder;

/**
 * 此为校园通知内容的适配器
 *
 */
final class ContentListAdapter extends BaseAdapter
{
	/**
	 * The list fields are parallel and read at the same index; getCount uses activity.rowIndexes, so
	 * each list must be at least as long.
	 */
	final CommonInfomation_ContentActivity activity;
	Context context;
	/**
	 * Built once from the constructor's context and used by getView for every row.
	 */
	LayoutInflater inflater;
	List titles;
	List ids;
	List announcers;
	List numbers;
	List years;
	List months;
	LinearLayout headerLayout;

	/**
	 * The handler stores the IDs in ids, the sender IDs in numbers, the years in years and the
	 * month/day in months.
	 */
	public ContentListAdapter(CommonInfomation_ContentActivity act, Context c, List titles, List ids, List announcers, List numbers, List years, List months)
	{
		activity = act;
		headerLayout = null;
		context = c;
		inflater = LayoutInflater.from(context);
		this.titles = titles;
		this.ids = ids;
		this.announcers = announcers;
		this.numbers = numbers;
		this.years = years;
		this.months = months;
	}

	/**
	 * The count comes from the activity's rowIndexes, not from titles. ContentHandler adds one
	 * entry there per parsed notice, so if rowIndexes ever outgrew ids or titles, getView would
	 * throw IndexOutOfBoundsException.
	 */
	public final int getCount()
	{
		return activity.rowIndexes.size();
	}

	/**
	 * Returns the notice ID string, which CommonInfoItemClickListener reads via getItemAtPosition
	 * and appends to the detail URL.
	 */
	public final Object getItem(int position)
	{
		return ids.get(position);
	}

	/**
	 * The row position doubles as the id; no stable ids are derived from the data.
	 */
	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		getItemViewType(position);
		Log.e("convertView = ", " NULL");
		// The passed-in view is not reused; a fresh row is inflated on every call, so no styling
		// from an earlier row carries over. Passing false for attachToRoot leaves adding the row
		// to the ListView.
		view = inflater.inflate(R.layout.schoolcard_cardnotification_list_item, parent, false);
		ItemViewHolder viewHolder = new ItemViewHolder();
		viewHolder.titleView = (TextView) view.findViewById(R.id.tv_cardnotification_title);
		viewHolder.announcerView = (TextView) view.findViewById(R.id.tv_cardnotification_announcer_param);
		viewHolder.announcerView.setSelected(true);
		viewHolder.numView = (TextView) view.findViewById(R.id.tv_cardnotification_num_param);
		viewHolder.yearView = (TextView) view.findViewById(R.id.tv_year);
		viewHolder.monthView = (TextView) view.findViewById(R.id.tv_month);
		//判断列表中的第i条是否被点击
		if (((Integer) activity.readFlags.get(position)).intValue() == 1)
		{
			//换背景，换字体颜色
			view.findViewById(R.id.left_bar).setBackgroundResource(R.drawable.listlilink2x);
			((TextView) view.findViewById(R.id.tv_cardnotification_title)).setTextColor(activity.getResources().getColor(R.color.grey));
			view.findViewById(R.id.cardnotification_data_ll).setBackgroundResource(R.drawable.blue_listli_datebj2x_2);
			view.findViewById(R.id.tv_month).setBackgroundResource(R.drawable.blue_listli_date_2);
			((TextView) view.findViewById(R.id.tv_year)).setTextColor(activity.getResources().getColor(R.color.grey));
		} else
		{
			// Unread rows (flag 0, the value ContentHandler gives each row it appends) get the
			// hover bar, a black title and the default date backgrounds.
			view.findViewById(R.id.left_bar).setBackgroundResource(R.drawable.blue_listlihover2x);
			((TextView) view.findViewById(R.id.tv_cardnotification_title)).setTextColor(activity.getResources().getColor(R.color.black));
			view.findViewById(R.id.cardnotification_data_ll).setBackgroundResource(R.drawable.blue_listli_datebj2x);
			view.findViewById(R.id.tv_month).setBackgroundResource(R.drawable.blue_listli_date);
			((TextView) view.findViewById(R.id.tv_year)).setTextColor(activity.getResources().getColor(R.color.notification_tv_year));
		}
		view.setTag(viewHolder);
		viewHolder.titleView.setText((CharSequence) titles.get(position));
		// The child text views are made non-focusable so the row itself keeps focus and click
		// handling.
		viewHolder.titleView.setFocusable(false);
		viewHolder.announcerView.setFocusable(false);
		viewHolder.numView.setFocusable(false);
		viewHolder.yearView.setFocusable(false);
		viewHolder.monthView.setFocusable(false);
		String announcer = (String) announcers.get(position);
		// Null, an empty string and the literal text "null" (what JSONObject.getString yields for
		// a JSON null) all show as a blank sender.
		if (announcer != null && !announcer.equals("")&&!announcer.equals("null"))
		{
			viewHolder.announcerView.setText((CharSequence) announcers.get(position));
		} else
		{
			viewHolder.announcerView.setText("");
		}
		// The year and month/day arrive already split by ContentHandler, so the adapter does no
		// date parsing.
		viewHolder.numView.setText((CharSequence) numbers.get(position));
		viewHolder.yearView.setText((CharSequence) years.get(position));
		viewHolder.monthView.setText((CharSequence) months.get(position));
		return view;
	}


}
