/*
 * Lists search types as radio rows, with an extra first row for all types, so adapter positions
 * run one ahead of the items list. A fresh row is inflated on every getView call, and only the
 * selected position is checked.
 */
package brameza.schoolcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import brameza.core.domain.SearchType;
import brameza.schoolcard.activity.R;

/**
 * 功能：查询类型，首项为全部类型
 */
public final class SearchTypeAdapter extends BaseAdapter{
	private final List items;
	private final Context context;
	private final PopupWindow popup;
	/**
	 * The field is static, so one value is shared by every SearchTypeAdapter, and each constructor
	 * overwrites it. It holds an adapter position: 0 marks the all-types row and n marks
	 * items[n-1].
	 */
	private static int selectedPosition = 0;
	public SearchTypeAdapter(Context context,List items,int position,PopupWindow popup)
	{
		this.context = context;
		this.items = items;
		selectedPosition = position;
		this.popup = popup;
		
	}
	@Override
	public int getCount() {
		// The count is one more than the list for the leading all-types row, so three types give
		// four rows and an empty list still gives one.
		return items.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Shifted like getView: row 0, "all types", has no item and row n is items[n-1].
		return position == 0 ? null : items.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflator = LayoutInflater.from(context);
		View view = inflator.inflate(R.layout.schoolcard_searchtype, null);
		TextView tv_name = (TextView)view.findViewById(R.id.tv_searchtype_typename);
		TextView tv_code =(TextView)view.findViewById(R.id.tv_searchtype_typecode);
		RadioButton rb = (RadioButton)view.findViewById(R.id.rb_searchtype_rb);
		// Row 0 takes no item and has an empty code. Every other row reads the element one before
		// its position.
		if(position==0){
			tv_name.setText("全部类型");
			tv_code.setText("");
		}else{
			tv_name.setText(((SearchType)items.get(position-1)).getName());
			tv_code.setText(((SearchType)items.get(position-1)).getCode());
		}
		if(position == selectedPosition){
			rb.setChecked(true);				
		}else{
			rb.setChecked(false);
		}		
		return view;
	}
	

}
