/*
 * Opens a clicked notice in CommonWebViewDetails: the adapter's item (the notice id) is appended
 * to the activity's detailUrl, and the row is marked read so the adapter can redraw it. The detail
 * screen then starts with a slide-left transition.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CommonInfoItemClickListener implements AdapterView.OnItemClickListener
{
	final CommonInfomation_ContentActivity activity;

	CommonInfoItemClickListener(CommonInfomation_ContentActivity act)
	{
		super();
		activity = act;
	}

	//具体每个item被点击后，执行相应事件
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		String noticeId = String.valueOf(parent.getItemAtPosition(position));  //noticeId 为当前被点击item的id
		System.out.println("fbxxid-------------------->"+noticeId);
		// The position indexes readFlags directly, which only holds while no header view shifts
		// positions.
		activity.readFlags.set(position, Integer.valueOf(1));  //标记该项为已点击
		activity.adapter.notifyDataSetChanged(); //适配器更新数据
		// Plain concatenation with no separator: a detailUrl of "base/" and an id of "42" give
		// "base/42" as the "url" extra.
		String contentUrl=activity.detailUrl+noticeId; //此为该消息的URL地址
		Intent intent =new Intent(activity,CommonWebViewDetails.class);
		intent.putExtra("url", contentUrl);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
