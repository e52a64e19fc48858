/*
 * Shows a fixed in-memory list of six placeholder notification rows, each a map with "title" and
 * "content" keys. A SimpleAdapter binds these to two TextViews per row, and
 * PersonalNotificationItemClickListener receives the taps.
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

/**
 * @project schoolcard
 * @ClassName PersonalNotificationActivity
 *            个人通知
 */
public class PersonalNotificationActivity extends BaseActivity
{
	private TextView titleText;
	private View topLayout;
    private ListView	notifyListView	= null;
    
    private AdapterView.OnItemClickListener itemClickListener = new PersonalNotificationItemClickListener(this);
    
    /**
     * Builds one map per entry of the title array, so the content array must be at least as long
     * as it; both hold six entries here.
     */
    private static ArrayList buildNotifications(){
    //TODO 此处获取个人信息列表
        ArrayList list = new ArrayList();
        String title[]= {"个人通知","个人通知","个人通知","个人通知","个人通知","个人通知"};
        String content[]= {"这里是简介简单介绍下","这里是简介简单介绍下","这里是简介简单介绍下","这里是简介简单介绍下","这里是简介简单介绍下","这里是简介简单介绍下"};
       
        for(int i=0; i<title.length; i++){
        	HashMap hashMap = new HashMap();
        	hashMap.put("title", title[i]);
        	hashMap.put("content", content[i]);	
        	list.add(hashMap);
        }      
        return list;                                                                
    }                                                                                   
    
    

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_personalnotification);
		topLayout = findViewById(R.id.layout_top);
		titleText = (TextView) topLayout.findViewById(R.id.tv_title);
        notifyListView	= (ListView)  findViewById(R.id.lsv_personalnotification);		
		// Keys and view ids pair by position: "title" fills the title TextView and "content" fills
		// the content TextView.
		SimpleAdapter listAdapter = new SimpleAdapter(PersonalNotificationActivity.this, buildNotifications(), // 数据源 
                R.layout.schoolcard_personalnotification_list,                      // ListItem的XML实现                                                  
                //每项数据对应的键
                new String[] {"title","content"},                                   
                //两个TextView的ID
                new int[] {R.id.tv_personalnotification_title,R.id.tv_personalnotification_content});
        
        // 添加并且显示                                                     
        notifyListView.setAdapter(listAdapter);
        notifyListView.setOnItemClickListener(itemClickListener);
        titleText.setText("个人通知");
	}
}
