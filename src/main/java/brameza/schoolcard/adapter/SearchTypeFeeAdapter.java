/*
 * Lists fee types as radio rows of name and value, one row per list element, with the selected
 * position checked. Each getView call inflates a new row.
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

import brameza.core.domain.FeeType;
import brameza.schoolcard.activity.R;

/**
 * 功能：查询类型
 */
public final class SearchTypeFeeAdapter extends BaseAdapter{
	private final List items;
	private final Context context;
	private final PopupWindow popup;
	/**
	 * The field is static, so one value is shared by every SearchTypeFeeAdapter, separate from the
	 * fields of the same name in the other adapters. Each constructor call overwrites it.
	 */
	private static int selectedPosition = 0;
	public SearchTypeFeeAdapter(Context context,List items,int position,PopupWindow popup)
	{
		this.context = context;
		this.items = items;
		selectedPosition = position;
		this.popup = popup;
		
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
		LayoutInflater inflator = LayoutInflater.from(context);
		View view = inflator.inflate(R.layout.schoolcard_searchtype, null);
		TextView tv_name = (TextView)view.findViewById(R.id.tv_searchtype_typename);
		TextView tv_code =(TextView)view.findViewById(R.id.tv_searchtype_typecode);
		RadioButton rb = (RadioButton)view.findViewById(R.id.rb_searchtype_rb);
		tv_name.setText(((FeeType)items.get(position)).getName());
		tv_code.setText(((FeeType)items.get(position)).getValue());
		// There is no leading row, so position n both reads items[n] and is compared directly with
		// the selected position.
		if(position == selectedPosition){
			rb.setChecked(true);				
		}else{
			rb.setChecked(false);
		}		
		return view;
	}
	

}
