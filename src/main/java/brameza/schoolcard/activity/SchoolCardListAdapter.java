/*
 * Binds card rows for NfixCard_ContentActivity. Eight parallel lists from the constructor feed the
 * eight text fields of each row, all read at the same position. The row count comes from the
 * activity's cardItems, so each list must hold at least as many entries as cardItems, or getView
 * reads past its end. Each row is inflated once and then reused through an ItemViewHolder kept in
 * the view's tag.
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

final class SchoolCardListAdapter extends BaseAdapter {
    final NfixCard_ContentActivity activity;

    /**
     * The lists are kept by reference, so rows later appended to them appear after
     * notifyDataSetChanged without a new adapter.
     */
    public SchoolCardListAdapter(NfixCard_ContentActivity activity, Context context, List addressList, List emailList, List cardIdList, List nameList, List snoList,
                                 List telList, List dateList, List toIdNoList) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addressList = addressList;
        this.emailList = emailList;
        this.cardIdList = cardIdList;
        this.nameList = nameList;
        this.snoList = snoList;
        this.telList = telList;
        this.dateList = dateList;
        this.toIdNoList = toIdNoList;
    }

    // 自定义headerLayout
    LinearLayout headerLayout = null;

    /**
     * Created once from the constructor's context and used for every newly inflated row.
     */
    LayoutInflater inflater;

    Context context;
    List addressList;
    List emailList;
    List cardIdList;
    List nameList;
    List snoList;
    List telList;
    List dateList;
    List toIdNoList;

    @Override
    public final int getCount() {
        // Uses the size of cardItems, not of the lists held here; for example, 10 card items with
        // a 9-entry address list fails at row 9.
        return this.activity.cardItems.size();
    }

    @Override
    public final Object getItem(int position) {
        // A row's item is its email text.
        return emailList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // its content.
        return position;
    }

    // 此方法负责填充数据，再返回这个view
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        // No recycled row is available, so the layout is inflated with attach set to false; the
        // parent's layout parameters are applied and ListView adds the row itself.
        if (convertView == null) {
            Log.e("convertView = ", " NULL");
            // 关联布局文件，得到converview对象
            convertView = inflater.inflate(R.layout.schoolcard_nfixcard_list_item, parent, false);
            // 定义储存用的对象
            holder = new ItemViewHolder();

            // 以下为对对象进行存储
            holder.nameText = (TextView) convertView.findViewById(R.id.jdk_name_param);
            holder.cardIdText = (TextView) convertView.findViewById(R.id.jdk_cardid_param);
            holder.snoText = (TextView) convertView.findViewById(R.id.jdk_sno_param);
            holder.dateText = (TextView) convertView.findViewById(R.id.jdk_date_name);
            holder.toIdNoText = (TextView) convertView.findViewById(R.id.jdk_toidno_param);
            holder.emailText = (TextView) convertView.findViewById(R.id.jdk_email_param);
            // Selected state on the email, phone and address fields lets marquee scrolling run for
            // long text when the layout enables it.
            holder.emailText.setSelected(true);

            holder.telText = (TextView) convertView.findViewById(R.id.jdk_tel_param);
            holder.telText.setSelected(true);
            holder.addressText = (TextView) convertView.findViewById(R.id.jdk_addr_param);
            holder.addressText.setSelected(true);

            Log.e("convertView = ", "NULL TYPE_1");
            convertView.setTag(holder);
        } else {
            // Recycled rows bring their holder from the tag, so the view lookups run only once per
            // inflated row.
            holder = (ItemViewHolder) convertView.getTag();
            Log.e("convertView !!!!!!= ", "NULL TYPE_1");
        }

        // 设置显示的值对象
        holder.addressText.setText((String) addressList.get(position));
        holder.cardIdText.setText((String) cardIdList.get(position));
        holder.nameText.setText((String) nameList.get(position));
        holder.snoText.setText((String) snoList.get(position));
        holder.telText.setText((String) telList.get(position));
        holder.dateText.setText((String) dateList.get(position));
        holder.toIdNoText.setText((String) toIdNoList.get(position));
        holder.emailText.setText((String) emailList.get(position));

        return convertView;
    }

}
