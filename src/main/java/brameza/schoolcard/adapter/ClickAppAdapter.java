/*
 * Shows a list of ClickApp entries, each row giving a name and a count, with alternating row
 * backgrounds. getView inflates a row only when no recycled view is passed in, caches its views in
 * a StatisticsHolder stored as the view's tag, and then fills them from the item at that position.
 */
package brameza.schoolcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import brameza.core.domain.ClickApp;
import brameza.schoolcard.activity.R;

/**
 * 
 * 类：ClickAppAdapter 使用频率的适配器
 */
public final class ClickAppAdapter extends BaseAdapter{
	private final Context context;
	private final List items;
	
	public ClickAppAdapter(Context context,List items)
	{
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatisticsHolder holder;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.schoolcard_statistical_function_item, null);
			holder = new StatisticsHolder(this);
			holder.container = (LinearLayout)convertView.findViewById(R.id.ll_statistical_function_ll);//行容器，用于按奇偶行设置背景颜色
			holder.name = (TextView)convertView.findViewById(R.id.tv_statistical_function_name);
			holder.count = (TextView)convertView.findViewById(R.id.tv_statistical_function_count);
			convertView.setTag(holder);
		} else {
			holder = (StatisticsHolder) convertView.getTag();
		}
		ClickApp clickapp = (ClickApp)items.get(position);
		holder.name.setText(clickapp.getName());
		// The count becomes text by being appended to an empty builder.
		holder.count.setText(new StringBuilder().append(clickapp.getCount()).toString());
		// Even positions get the first color and odd positions the second: rows 0, 1 and 2 get
		// function1, function2 and function1. Both branches set the color, so a recycled row never
		// keeps its old background.
		if(position%2==0){
			holder.container.setBackgroundResource(R.color.statistical_function1);
		}else{
			holder.container.setBackgroundResource(R.color.statistical_function2);
		}
		return convertView;
	}

}
