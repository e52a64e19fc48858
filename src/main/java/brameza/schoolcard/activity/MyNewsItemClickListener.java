/*
 * Handles taps on a message row in MyNews_ContentActivity and opens MyNewsDetailsActivity for the
 * tapped content id. typeCode picks the mode: 2 is the sent list, which passes the message's
 * receivers along in a Bundle, and 1 is the inbox, which also calls markRead with the user id and
 * restyles the tapped row in place. Both modes set the row's isReadList flag and slide the new
 * screen in from the left, and any other typeCode does nothing.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.Serializable;

final class MyNewsItemClickListener implements AdapterView.OnItemClickListener {

    final MyNews_ContentActivity activity;

    MyNewsItemClickListener(MyNews_ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        // The position indexes the activity's parallel lists, so contentIdList, isReadList and
        // receiverLists must stay the same length as the adapter.
        String contentId = (String) activity.contentIdList.get(position);
        //已发消息子选项点击方法
        if (activity.typeCode == 2) {
            activity.isReadList.set(position, true);
            // notifyDataSetChanged makes the adapter redraw its rows, so this row picks up its
            // read styling from isReadList before the new screen opens.
            activity.adapter.notifyDataSetChanged();
            Intent itemIntent = new Intent(activity, MyNewsDetailsActivity.class);
            itemIntent.putExtra("contentid", contentId);
            itemIntent.putExtra("type", 2);
            Bundle bundle = new Bundle();
            // The receivers for this message travel as a Serializable extra, so the list stored in
            // receiverLists must be serializable.
            bundle.putSerializable("currentReceivers", (Serializable) activity.receiverLists.get(position));
            itemIntent.putExtras(bundle);
            activity.startActivity(itemIntent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        //收件箱点击方法
        if (activity.typeCode == 1) {

            activity.isReadList.set(position, true);
            if ((Boolean) activity.isReadList.get(position)) {
                String readId = (String) activity.contentIdList.get(position);
                activity.markRead(activity.userId, "" + readId, 1);
                // The tapped row's views are restyled directly rather than through
                // notifyDataSetChanged. MyNewsReceiveAdapter applies the same styling from
                // isReadList whenever the row is drawn again.
                view.findViewById(R.id.subjnstatus_pic).setBackgroundResource(R.drawable.mynews_rightcorner2_2x);
                view.findViewById(R.id.tv_month).setBackgroundResource(R.drawable.blue_listli_date_2);
                ((TextView) view.findViewById(R.id.tv_year)).setTextColor(activity.getResources().getColor(R.color.grey));

                Intent itemIntent = new Intent(activity, MyNewsDetailsActivity.class);
                itemIntent.putExtra("contentid", contentId);
                itemIntent.putExtra("type", 1);
                activity.startActivity(itemIntent);
                activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        }
    }
}
