/*
 * Binds a list of MyCardMessageInfo records to rows of a list view for MyCardMessageActivity.
 * getCount follows the list's current size. getView recycles rows through an ItemViewHolder kept
 * in each row's tag, so the findViewById lookups run only once per inflated row. The list is only
 * read here, never changed.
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

import brameza.core.domain.MyCardMessageInfo;
import brameza.schoolcard.request.ItemViewHolder;

final class CardMessageAdapter extends BaseAdapter {
	Context context;
	/**
	 * getView casts every element to MyCardMessageInfo, so the list must hold only that type.
	 */
	List items;
	LayoutInflater inflater;
	LinearLayout footerLayout = null;
	final MyCardMessageActivity activity;

	public CardMessageAdapter(MyCardMessageActivity activity, Context context,
			List items) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	/**
	 * Returns the boxed position, not the message, so callers that need the record must index
	 * items themselves.
	 */
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		ItemViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its four
		// text views are cached in the tag; otherwise the holder stored earlier is read back.
		if (convertView == null) {
			Log.e("convertView = ", " NULL");
			convertView = this.inflater.inflate(
					R.layout.schoolcard_mycardmessage_list_item,
					parent, false);
			holder = new ItemViewHolder();
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.details_type_title));
			holder.contentView = ((TextView) convertView
					.findViewById(R.id.details_content));
			holder.typeView = ((TextView) convertView
					.findViewById(R.id.mycard_details_xer));
			holder.timeView = ((TextView) convertView
					.findViewById(R.id.mycard_details_tvyear));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView
					.getTag();
		}
		holder.titleView.setText(((MyCardMessageInfo) this.items
				.get(position)).getTitle());
		holder.contentView.setText(((MyCardMessageInfo) this.items
				.get(position)).getContext());
		// The type is matched ignoring case: "CardInfo" and "FixCard" get fixed labels, and any
		// other type shows the message title in the type slot.
		if (((MyCardMessageInfo) this.items.get(position)).getType()
				.equalsIgnoreCase("CardInfo")) {
			holder.typeView.setText("卡消息");

		} else if (((MyCardMessageInfo) this.items.get(position)).getType()
				.equalsIgnoreCase("FixCard")) {
			holder.typeView.setText("拾卡信息");
		}else{
			
			holder.typeView.setText(((MyCardMessageInfo) this.items
					.get(position)).getTitle());
		}
		holder.timeView.setText(((MyCardMessageInfo) this.items
				.get(position)).getCreateTime());
		return convertView;
	}
}
