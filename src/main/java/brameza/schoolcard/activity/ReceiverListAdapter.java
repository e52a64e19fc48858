/*
 * Shows the receivers of one sent message inside a MyNewsSendAdapter row. Each row gets the
 * receiver's name, time and a read label, with unread ones drawn in a separate colour. The list
 * passed in is stored as given and must contain Receiver objects.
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

final class ReceiverListAdapter extends BaseAdapter {

    final MyNews_ContentActivity activity;
    LayoutInflater inflater;
    Context context;
    LinearLayout headerLayout = null;
    List receivers;

    public ReceiverListAdapter(MyNews_ContentActivity activity, Context context, List receivers) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.receivers = receivers;
    }

    @Override
    public final int getCount() {
        return receivers.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the Receiver, so callers that want
        // the data must read receivers directly.
        return  Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
            // convertView is never reused and a fresh row is inflated each time, so the colour set
            // on an unread row cannot carry over to a read one.
            convertView = inflater.inflate(R.layout.schoolcard_mynews_send_expand_list_item, parent,
                    false);

        ItemViewHolder holder = new ItemViewHolder();
        holder.nameView = (TextView) convertView.findViewById(R.id.my_sendername_name);
        holder.readStateView = (TextView) convertView.findViewById(R.id.my_sendername_isreaded);
        holder.dateTimeView = (TextView) convertView.findViewById(R.id.my_sendername_datetime);
        holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.ll_v3_bottom);
        convertView.setTag(holder);

        try {

            // A failure here, such as an entry that is not a Receiver, is swallowed and leaves the
            // row with whatever texts were already set.
            Receiver receiver = (Receiver) receivers.get(position);
            holder.nameView.setText(receiver.getReceiverName());
            holder.dateTimeView.setText(receiver.getDateTime());
            if (receiver.getIsRead()) {
                holder.readStateView.setText("已读");
            } else {
                holder.readStateView.setText("未读");
                holder.readStateView.setTextColor(activity.getResources().getColor(R.color.blueviolet));

            }
        } catch (Exception e) {
        }

        return convertView;
    }
}
