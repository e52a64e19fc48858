package brameza.schoolcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brameza.schoolcard.util.MyApplication;

/**
 * 功能描述：处理CardNotification_ContentActivity界面一卡通告知内容点击监听类
 * 
 * 
 */
final class CardContentItemClickListener implements AdapterView.OnItemClickListener {
	final CardNotification_ContentActivity activity;

	CardContentItemClickListener(CardNotification_ContentActivity cardNotification_ContentActivity) {
		activity = cardNotification_ContentActivity;
	}

	/**
	 * The clicked position is used directly as an index into readFlags, so a tap on the footer
	 * row would be out of range.
	 */
	public void onItemClick(AdapterView<?> listView, View view, int position,
			long id) {
				// getItemAtPosition returns the adapter's ids list, which holds the "FBXXID"
				// values, so this is the notice id.
				final String fbxxid=String.valueOf(listView.getItemAtPosition(position));
				// Marks the item as read so that getView draws it with the grey style.
				activity.readFlags.set(position, 1);
				// The refresh is what makes the new read flag show; without it the row keeps its
				// unread look.
				activity.adapter.notifyDataSetChanged();
				System.out.println("fbxxid-------------------->"+fbxxid);
				// fbxxid goes into the query string without URL encoding, so it is sent exactly as
				// the adapter holds it.
				String detailUrl=MyApplication.getServerUrl()+"/infopub/cardnotice/detail?fbxxid="+fbxxid;
				Intent urlIntent=new Intent(activity,CommonWebViewDetails.class);
				urlIntent.putExtra("url", detailUrl);
				activity.startActivity(urlIntent);
				// Called right after startActivity so the slide animation replaces the default
				// transition.
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
	}
}
