/*
 * Lists LookUp entries as radio rows of name and value, checking only the radio button at the
 * selected position. Each getView call inflates a new row.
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

import brameza.core.domain.LookUp;
import brameza.schoolcard.activity.R;

public final class LookUpAdapter extends BaseAdapter{
	private final List items;
	private final Context context;
	private final PopupWindow popup;
	/**
	 * The field is static, so one value is shared by every LookUpAdapter, and each constructor
	 * call overwrites it with its position argument.
	 */
	private static int selectedPosition = 0;
	public LookUpAdapter(Context context,List items,int position,PopupWindow popup)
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
		tv_name.setText(((LookUp)items.get(position)).getName());
		tv_code.setText(((LookUp)items.get(position)).getValue());
		// Both branches set the checked state, so exactly the row whose position equals the shared
		// value shows as checked.
		if(position == selectedPosition){
			rb.setChecked(true);				
		}else{
			rb.setChecked(false);
		}		
		return view;
	}
	

}
