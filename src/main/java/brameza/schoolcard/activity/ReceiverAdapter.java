/*
 * Shows the receivers of one message as rows of a list in MyNewsDetailsActivity, each row holding
 * a Receiver's name, time and read state. Every getView call inflates a fresh row and fills it
 * from the list, so no row is ever recycled.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import brameza.core.domain.Receiver;
import brameza.schoolcard.request.ItemViewHolder;

final class ReceiverAdapter extends BaseAdapter {
	Context context;
	List receivers;
	LayoutInflater inflater;
	LinearLayout footerLayout = null;
	final MyNewsDetailsActivity activity;

	public ReceiverAdapter(MyNewsDetailsActivity activity,
			Context context, List receivers) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.receivers = receivers;
	}

	public int getCount() {
		return this.receivers.size();
	}

	/**
	 * Returns the boxed position, not the Receiver.
	 */
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Because convertView is ignored, the blueviolet colour set on unread rows can never carry
	 * over onto a read row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// a new row view is inflated for every position
		convertView = this.inflater.inflate(
				R.layout.schoolcard_mynews_send_expand_list_item,
				parent, false);
		ItemViewHolder holder = new ItemViewHolder();
		holder.receiverNameView = ((TextView) convertView
				.findViewById(R.id.my_sendername_name));
		holder.readStateView = ((TextView) convertView
				.findViewById(R.id.my_sendername_isreaded));
		holder.dateTimeView = ((TextView) convertView
				.findViewById(R.id.my_sendername_datetime));
		holder.bottomLayout = ((RelativeLayout) convertView
				.findViewById(R.id.ll_v3_bottom));
		convertView.setTag(holder);

		// Any exception while binding, such as a non-Receiver element, is swallowed, and the row
		// is returned with its layout's default texts.
		try {
			Receiver receiver = (Receiver) this.receivers
					.get(position);

			holder.receiverNameView.setText(receiver.getReceiverName());
			holder.dateTimeView.setText(receiver.getDateTime());
			if (receiver.getIsRead())
				holder.readStateView.setText("已读");
			else {
				holder.readStateView.setText("未读");
				holder.readStateView.setTextColor(activity.getResources().getColor(
						R.color.blueviolet));
			}
		} catch (Exception e) {
		}
		return convertView;
	}
}
