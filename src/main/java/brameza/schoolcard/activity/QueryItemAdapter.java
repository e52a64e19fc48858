/*
 * Supplies the rows of the record-query menu. The row count and items come from the activity's
 * accountNames array. Each row's icon and label are fixed by position (today, one week, history),
 * matching the positions QueryItemClickListener acts on.
 */
package brameza.schoolcard.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 查询项列表适配器
 * 
 */
final class QueryItemAdapter extends BaseAdapter {

	final TrjnQueryActivity activity;
	
	QueryItemAdapter(TrjnQueryActivity trjnqueryactivity) {
		activity = trjnqueryactivity;
	}
	
	@Override
	public final int getCount() {
		return activity.accountNames.length;
	}
	
	@Override
	public final Object getItem(int position) {
		return (activity.accountNames)[position];
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.schoolcard_account_item, null);
		ImageView leftImg = (ImageView) view
				.findViewById(R.id.iv_account_item_limg);
		TextView content = (TextView) view
				.findViewById(R.id.tv_account_item_content);
		ImageView rightImg = (ImageView) view
				.findViewById(R.id.iv_account_item_rimg);
		// Only positions 0 to 2 get an icon and label; any later row keeps the layout's own
		// defaults.
		switch (position) {
		case 0:
			leftImg.setBackgroundResource(R.drawable.day_icon2x);
			content.setText("当日记录查询");
			rightImg.setImageResource(R.drawable.search_arr_active2x);
			break;
		case 1:
			leftImg.setBackgroundResource(R.drawable.week_icon2x);
			content.setText("一周记录查询");
			rightImg.setImageResource(R.drawable.search_arr_active2x);
			break;
			
		case 2:
			leftImg.setBackgroundResource(R.drawable.month_icon2x);
			content.setText("历史记录查询");
			rightImg.setImageResource(R.drawable.search_arr_active2x);
			break;
		default:
			break;
		}
		
		return view;
	}
}
