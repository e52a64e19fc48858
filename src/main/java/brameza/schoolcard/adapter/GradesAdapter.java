/*
 * Shows grades grouped by term, where each element of groups is itself a list of Grades. getView
 * builds a new vertical layout for each group. It holds a header with the year and term, then a
 * table with one row per course giving its name and score. No recycled view is reused, and getItem
 * returns no data.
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

import brameza.core.domain.Grades;
import brameza.schoolcard.activity.R;

/**
 * 
 * 类：GradesAdapter 显示成绩时 动态定义布局的adapter
 */
public final class GradesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List groups;
	private int semester;
	
	public GradesAdapter(Context context, List groups, int sem) {
		this.context = context;
		this.groups = groups;
		this.inflater = LayoutInflater.from(this.context);
		this.semester = sem;
	}

	@Override
	public final int getCount() {
		return groups.size();
	}
	@Override
	public final Object getItem(int position) {
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// The header reads the first grade, so each group must be non-empty; an empty group throws
		// IndexOutOfBoundsException.
		List group = (List) groups.get(position);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);// 设置排列方向：VERTICAL：垂直方向上排列  
		
		LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.grades_tv_semester,null).findViewById(R.id.ll_semester);
		TextView ltv = (TextView)ll.findViewById(R.id.tv_left);
		TextView rtv = (TextView)ll.findViewById(R.id.tv_right);
		ltv.setText(((Grades)group.get(0)).getXn());
		// A term of "1" shows 第一学期 and "2" shows 第二学期. Any other value leaves the right text as
		// the layout inflates it.
		if("1".equals(((Grades)group.get(0)).getXq())){
			rtv.setText("第一学期");
		}else if("2".equals(((Grades)group.get(0)).getXq())){
			rtv.setText("第二学期");
		}
		
		LinearLayout childlinearLayout = new LinearLayout(context);
		childlinearLayout.setOrientation(LinearLayout.VERTICAL);// 设置排列方向：VERTICAL：垂直方向上排列  
		childlinearLayout.setBackgroundResource(R.drawable.grades_table_shape);
				for(int i = 0;i<group.size();i++){
					View contentView = inflater.inflate(R.layout.table_item, null);
					LinearLayout ls = (LinearLayout)contentView.findViewById(R.id.ll_table_item_layout);
					TextView itemleft = (TextView)contentView.findViewById(R.id.tv_table_item_left);
					TextView itemright = (TextView)contentView.findViewById(R.id.tv_table_item_right);
					// Each course row gets a full-width, wrap-content layout with a bottom margin
					// of 1 pixel.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, 0, 1);// 设置边距  
					// Every row except the last takes those params. For three courses, rows 0 and
					// 1 get the margin and row 2 does not.
					if(i!=group.size()-1){
						//setMargins()各个参数分别对应anroid:layout_marginLeft、android:layout_marginTop、android:layout_marginRight、android:layout_marginBottom。
						ls.setLayoutParams(params);
					}
				
					itemleft.setText(((Grades)group.get(i)).getKcmc());
					itemright.setText(((Grades)group.get(i)).getCj());
					childlinearLayout.addView(contentView);
				}
		// The header goes above the table in the outer layout.
		linearLayout.addView(ll);
		linearLayout.addView(childlinearLayout);
		
		return linearLayout;
	}

}
