/*
 * Lists platform notifications from a fixed set of six in-memory title and content pairs, with
 * nothing loaded from elsewhere. onCreate binds the list layout and gives the entries to a
 * SimpleAdapter, which fills one row per map. Item clicks go to a listener built around this
 * activity.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlatformNotificationActivity extends BaseActivity{

	private ListView listView = null;
	private View titleLayout = null;
	private TextView titleView = null;
	
	/**
	 * The loop runs over titles.length, so contents must have at least as many entries. Each map
	 * keys its strings as "title" and "content", the keys the adapter below reads.
	 */
	private static ArrayList buildNotifications(){
		ArrayList<HashMap> maps = new ArrayList<HashMap>();
		String[] titles = new String[] { "平台通知", "平台通知", "平台通知", "平台通知",
				"平台通知", "平台通知" };
		String[] contents = new String[] { "这里是简介简单介绍下",
				"这里是简介简单介绍下", "这里是简介简单介绍下", "这里是简介简单介绍下",
				"这里是简介简单介绍下", "这里是简介简单介绍下" };

		for (int i = 0; i < titles.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", titles[i]);
			map.put("content", contents[i]);
			maps.add(map);
		}
		return maps;
	}
	/**
	 * Field initializers run when the activity is constructed, so this listener already exists
	 * when onCreate attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PlatformNotificationItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.schoolcard_platformnotification);
		titleLayout = this.findViewById(R.id.layout_top);
		titleView = (TextView) titleLayout.findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.lsv_platformnotification);
		
		// 创建一个SimpleAdapter对象
		SimpleAdapter adapter = new SimpleAdapter(
				this, buildNotifications(), R.layout.schoolcard_platformnotification_list,
				new String[] {"title" , "content"}, new int[] {
						R.id.tv_platformnotification_title, R.id.tv_platformnotification_content });
		// 初始化ListView对象
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		titleView.setText("平台通知");
	}
	
}
