/*
 * Builds the inbox rows for MyNews_ContentActivity from parallel per-message lists of titles,
 * senders, contents, connections, years and months, plus the activity's checkedList and
 * isReadList. The row count comes from the activity's msgIdList, so every list needs an entry for
 * each index below that size. Each row gets a ReceiveCheckClickListener that toggles its checked
 * flag, and getView applies selected and read styling from the activity's flags before filling in
 * the texts.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brameza.schoolcard.request.ItemViewHolder;

final class MyNewsReceiveAdapter extends BaseAdapter {

    final MyNews_ContentActivity activity;
    /**
     * These empty lists are replaced by the constructor's arguments, which are stored by
     * reference, so later changes to the caller's lists show up on the next redraw.
     */
    List years = new ArrayList();
    List months = new ArrayList();
    LayoutInflater inflater;
    Context context;
    LinearLayout headerLayout = null;
    List titles = new ArrayList();
    List contents = new ArrayList();
    List senders = new ArrayList();
    List connections = new ArrayList();

    public MyNewsReceiveAdapter(MyNews_ContentActivity activity, Context context, List titles,
                                                      List senders, List contents, List connections, List years, List months) {

        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.titles = titles;
        this.senders = senders;
        this.contents = contents;
        this.connections = connections;
        this.years = years;
        this.months = months;
    }

    @Override
    public final int getCount() {
        // The count comes from the activity, not from the lists passed in. For example, with five
        // ids and four titles, row 4 gets no title, and since the copy below stops at the failing
        // get it gets no year, month, connection, sender or content either.
        return activity.msgIdList.size();
    }

    @Override
    public final Object getItem(int position) {
        // getItem reads receivers rather than the lists passed into this adapter.
        return activity.receivers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row's look comes
        // entirely from the flags and lists, never from a recycled view.
        View itemView = inflater.inflate(R.layout.schoolcard_mynews_receive_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder();
        holder.titleView = (TextView) itemView.findViewById(R.id.tv_simple_title);
        holder.yearView = (TextView) itemView.findViewById(R.id.tv_year);
        holder.monthView = (TextView) itemView.findViewById(R.id.tv_month);
        holder.contentView = (TextView) itemView.findViewById(R.id.tv_simple_content);
        holder.senderNameView = (TextView) itemView.findViewById(R.id.mynews_receive_sendername);
        holder.connectionView = (TextView) itemView.findViewById(R.id.mynews_receive_connection);
        holder.checkBox = (CheckBox) itemView.findViewById(R.id.mynews_checkbox1);
        // The listener captures this position, so the flag it toggles is the one this row was
        // drawn from.
        holder.checkBox.setOnClickListener(new ReceiveCheckClickListener(this,position));

        itemView.setTag(holder);
        // 若该消息被选中则改变checkbox背景色
        if ((Boolean) activity.checkedList.get(position)) {
            itemView.findViewById(R.id.mynews_checkbox1).setBackgroundResource(
                    R.drawable.mynews_check_selected2x);
        }
        // 若该消息被已读，则改变字体颜色及背景色
        if ((Boolean) activity.isReadList.get(position)) {
            ((TextView) itemView.findViewById(R.id.tv_simple_title)).setTextColor(activity.getResources()
                    .getColor(R.color.grey));
            ((TextView) itemView.findViewById(R.id.tv_simple_content))
                    .setTextColor(activity.getResources().getColor(R.color.grey));
            itemView.findViewById(R.id.subjnstatus_pic).setBackgroundResource(
                    R.drawable.mynews_rightcorner2_2x);
            itemView.findViewById(R.id.tv_month).setBackgroundResource(R.drawable.blue_listli_date_2);
            ((TextView) itemView.findViewById(R.id.tv_year)).setTextColor(activity.getResources()
                    .getColor(R.color.grey));
        }
        try {
            holder.titleView.setText((String) titles.get(position));
            holder.yearView.setText((String) years.get(position));
            holder.monthView.setText((String) months.get(position));
            holder.connectionView.setText((String) connections.get(position));
            holder.senderNameView.setText((String) senders.get(position));
            holder.contentView.setText((String) contents.get(position));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the row keeps the texts set so far; a null row would crash the ListView.
        }

        return itemView;
    }
}
