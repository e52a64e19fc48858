package brameza.schoolcard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import brameza.schoolcard.request.ItemViewHolder;
import brameza.schoolcard.util.ListViewHelper;

/**
 * Sent-message adapter; each row can expand to show its receivers, taken from receiverLists at
 * the same position.
 */
final class MyNewsSendAdapter extends BaseAdapter {

    final MyNews_ContentActivity activity;
    List years;
    List months;
    LayoutInflater inflater;
    Context context;
    LinearLayout headerLayout = null;
    List titles;
    List contents;

    public MyNewsSendAdapter(MyNews_ContentActivity activity, Context context, List titles, List contents
            , List years, List months) {

        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.titles = titles;
        this.contents = contents;
        this.years = years;
        this.months = months;
    }

    @Override
    public final int getCount() {
        // The row count comes from msgIdList, so titles, contents, years, months, isReadList,
        // expandedList, checkedList and receiverLists must cover every index below it.
        return activity.msgIdList.size();
    }

    @Override
    public final Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
                              ViewGroup parent) {
        // A new row is inflated each time, so the expand state must come from expandedList and never
        // from the old view.
        convertView = inflater.inflate(R.layout.schoolcard_mynews_send_list_item, parent,
                false);
        ItemViewHolder holder = new ItemViewHolder();
        holder.yearView = (TextView) convertView.findViewById(R.id.tv_year);
        holder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
        holder.titleView = (TextView) convertView.findViewById(R.id.mynews_tv_title);
        holder.contentView = (TextView) convertView.findViewById(R.id.mynews_tv_content);

        holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.ll_v3_bottom);

        holder.bottomLayout.setOnClickListener(new SendItemExpandClickListener(this,position));

        // 若该消息被已读，则改变颜色
        if ((Boolean) activity.isReadList.get(position)) {
            convertView.findViewById(R.id.tv_month).setBackgroundResource(R.drawable.blue_listli_date_2);
            ((TextView) convertView.findViewById(R.id.tv_year)).setTextColor(activity.getResources().getColor(R.color.grey));
        }

        // expandedList holds each row's expanded flag; true shows the receiver list and hides the
        // head.
        if ((Boolean) activity.expandedList.get(position)) {
            convertView.findViewById(R.id.mynews_expandalblelist).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.mynews_expandalblelist_head).setVisibility(View.GONE);
            convertView.findViewById(R.id.mynews_sender_listimg).setBackgroundDrawable(
                    activity.getResources().getDrawable(R.drawable.mynews_send_putaway));
        }  else {
            convertView.findViewById(R.id.mynews_expandalblelist).setVisibility(View.GONE);
            convertView.findViewById(R.id.mynews_expandalblelist_head).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.mynews_sender_listimg).setBackgroundDrawable(
                    activity.getResources().getDrawable(R.drawable.mynews_send_open));
        }
        ListView subList=(ListView) convertView.findViewById(R.id.mynews_expandalblelist);
        subList.setOnItemClickListener(new SendSublistItemClickListener(this,position,subList));

        holder.receiverListView = (ListView) convertView.findViewById(R.id.mynews_expandalblelist);
        holder.receiverListView.setFocusable(false);
        // receiverLists at this position must be a List of Receiver objects for
        // ReceiverListAdapter.
        holder.receiverListView.setAdapter(new ReceiverListAdapter(
                activity, activity, (List) activity.receiverLists.get(position)));
        // A ListView inside a list row does not size itself, so its height is set from its
        // children, once its adapter holds them.
        ListViewHelper.setListViewHeightBasedOnChildren((ListView) convertView.findViewById(R.id.mynews_expandalblelist));
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.mynews_checkbox1);
        holder.checkBox.setOnClickListener(new SendCheckClickListener(this,position));

        convertView.setTag(holder);
        //若该消息被选中则改变checkbox背景色
        if ((Boolean) activity.checkedList.get(position)) {
            convertView.findViewById(R.id.mynews_checkbox1).setBackgroundResource(
                    R.drawable.mynews_check_selected2x);
        }
        // A short list or a non-String entry only leaves that text empty; the row is still
        // returned.
        try {
            holder.yearView.setText((String) years.get(position));
            holder.monthView.setText((String) months.get(position));
            holder.titleView.setText((String) titles.get(position));
            holder.contentView.setText((String) contents.get(position));
        } catch (Exception e) {
        }

        return convertView;
    }


}
