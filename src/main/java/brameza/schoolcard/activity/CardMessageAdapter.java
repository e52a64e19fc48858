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

/**
 * List adapter for card messages. items must hold MyCardMessageInfo objects, and getItem returns
 * the position, not the message.
 */
final class CardMessageAdapter extends BaseAdapter {
	Context context;
	List items;
	LayoutInflater inflater;
	LinearLayout footerLayout = null;
	final MyCardMessageActivity activity;

	public CardMessageAdapter(MyCardMessageActivity paramMyCardMessageActivity, Context paramContext,
			List paramList) {
		this.activity = paramMyCardMessageActivity;
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.items = paramList;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int paramInt) {
		return Integer.valueOf(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View convertView,
			ViewGroup listViewLL) {
		ItemViewHolder localDetailsLLViewHolder;
		// Rows are recycled. The holder is created once per inflated view and then read back from
		// the tag.
		if (convertView == null) {
			Log.e("convertView = ", " NULL");
			convertView = this.inflater.inflate(
					R.layout.schoolcard_mycardmessage_list_item,
					listViewLL, false);
			localDetailsLLViewHolder = new ItemViewHolder();
			localDetailsLLViewHolder.titleView = ((TextView) convertView
					.findViewById(R.id.details_type_title));
			localDetailsLLViewHolder.contentView = ((TextView) convertView
					.findViewById(R.id.details_content));
			localDetailsLLViewHolder.typeView = ((TextView) convertView
					.findViewById(R.id.mycard_details_xer));
			localDetailsLLViewHolder.timeView = ((TextView) convertView
					.findViewById(R.id.mycard_details_tvyear));
			convertView.setTag(localDetailsLLViewHolder);
		} else {
			localDetailsLLViewHolder = (ItemViewHolder) convertView
					.getTag();
		}
		localDetailsLLViewHolder.titleView.setText(((MyCardMessageInfo) this.items
				.get(paramInt)).getTitle());
		localDetailsLLViewHolder.contentView.setText(((MyCardMessageInfo) this.items
				.get(paramInt)).getContext());
		// Type text: "CardInfo" and "FixCard" match case-insensitively to fixed labels, and any
		// other type falls back to the title. A null type throws here.
		if (((MyCardMessageInfo) this.items.get(paramInt)).getType()
				.equalsIgnoreCase("CardInfo")) {
			localDetailsLLViewHolder.typeView.setText("卡消息");

		} else if (((MyCardMessageInfo) this.items.get(paramInt)).getType()
				.equalsIgnoreCase("FixCard")) {
			localDetailsLLViewHolder.typeView.setText("拾卡信息");
		}else{
			
			localDetailsLLViewHolder.typeView.setText(((MyCardMessageInfo) this.items
					.get(paramInt)).getTitle());
		}
		localDetailsLLViewHolder.timeView.setText(((MyCardMessageInfo) this.items
				.get(paramInt)).getCreateTime());
		return convertView;
	}
}
