/*
 * Binds the notice rows of CardNotification_ContentActivity. Each field is read by position from
 * parallel lists that the content handler fills, and the row count comes from the activity's
 * rowIndexes. Rows use a view holder so that recycled views skip the findViewById lookups. Each
 * row's colours follow its readFlags entry: 1 means read, and any other value means unread.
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
 * 功能描述：在CardNotification_ContentActivity页面上处理一卡通告知内容的自定义Adapter
 * 
 * 
 */
final class CardNotificationListAdapter extends BaseAdapter {
	/**
	 * This activity supplies rowIndexes and readFlags, which are read on each getCount and getView
	 * call.
	 */
	final CardNotification_ContentActivity activity;

	Context context;
	/**
	 * The lists are held by reference, so rows the handler adds show up after notifyDataSetChanged
	 * without a new adapter.
	 */
	List titles;
	List ids;
	List announcers;
	List numbers;
	List years;
	List months;

	LayoutInflater inflater;
	LinearLayout footerLayout = null;

	public CardNotificationListAdapter(
			CardNotification_ContentActivity cardNotification_ContentActivity,
			Context context, List titles, List ids,
			List announcers, List numbers, List years,
			List months) {
		this.activity = cardNotification_ContentActivity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.titles = titles;
		this.ids = ids;
		this.announcers = announcers;
		this.numbers = numbers;
		this.years = years;
		this.months = months;
	}

	/**
	 * The count comes from rowIndexes, not from the lists passed in, so all of the lists must
	 * grow together with it.
	 */
	public int getCount() {
		return activity.rowIndexes.size();
	}

	/**
	 * Returns the row's id string, which the click listener puts into the detail page address.
	 */
	public Object getItem(int position) {
		return ids.get(position);
	}

	/**
	 * Row ids are just positions; the notice id is reached through getItem instead.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		ItemViewHolder holder;
		// 如果convertView为空则加载一个布局，对布局中各组件进行绑定
		if (convertView == null) {
			Log.e("convertView = ", " NULL");
			holder = new ItemViewHolder();
			convertView = inflater.inflate(
					R.layout.schoolcard_cardnotification_list_item, parent,
					false);
			holder.title = ((TextView) convertView
					.findViewById(R.id.tv_cardnotification_title));
			holder.announcer = ((TextView) convertView
					.findViewById(R.id.tv_cardnotification_announcer_param));

			holder.announcer.setSelected(true);

			holder.number = ((TextView) convertView
					.findViewById(R.id.tv_cardnotification_num_param));
			holder.year = ((TextView) convertView.findViewById(R.id.tv_year));
			holder.month = ((TextView) convertView.findViewById(R.id.tv_month));
			Log.e("convertView = ", "NULL TYPE_1");
			
			// The holder is stored as the tag so that a recycled convertView can be rebound from
			// it in the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// 阅读一卡通资讯信息或通知后改变原本蓝色背景为灰色
		if (((Integer) activity.readFlags.get(position)).intValue() == 1) {
			// Read rows get the grey bar, title, date background and year colour. Both branches
			// set the same five views, so a recycled row never keeps the other style.
			convertView.findViewById(R.id.left_bar).setBackgroundResource(R.drawable.listlilink2x);
			((TextView) convertView.findViewById(R.id.tv_cardnotification_title)).setTextColor(activity.getResources().getColor(R.color.grey));
			convertView.findViewById(R.id.cardnotification_data_ll).setBackgroundResource(R.drawable.blue_listli_datebj2x_2);
			convertView.findViewById(R.id.tv_month).setBackgroundResource(R.drawable.blue_listli_date_2);
			((TextView) convertView.findViewById(R.id.tv_year)).setTextColor(activity.getResources().getColor(R.color.grey));
			
		} else {
			convertView.findViewById(R.id.left_bar).setBackgroundResource(R.drawable.blue_listlihover2x);
			((TextView) convertView.findViewById(R.id.tv_cardnotification_title)).setTextColor(activity.getResources().getColor(R.color.black));
			convertView.findViewById(R.id.cardnotification_data_ll).setBackgroundResource(R.drawable.blue_listli_datebj2x);
			convertView.findViewById(R.id.tv_month).setBackgroundResource(R.drawable.blue_listli_date);
			((TextView) convertView.findViewById(R.id.tv_year)).setTextColor(activity.getResources().getColor(R.color.notification_tv_year));
		}
		holder.title.setText((String) this.titles.get(position));
		// The child views are made non-focusable so that a tap on the row reaches the list's item
		// click listener rather than a child view.
		holder.title.setFocusable(false);
		holder.announcer.setFocusable(false);
		holder.number.setFocusable(false);
		holder.year.setFocusable(false);
		holder.month.setFocusable(false);

		holder.announcer.setText((String) this.announcers.get(position));
		holder.number.setText((String) this.numbers.get(position));
		holder.year.setText((String) this.years.get(position));
		holder.month.setText((String) this.months.get(position));
		return convertView;
	}
}
