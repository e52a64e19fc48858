/*
 * Shows EaccInfo accounts as rows, each with a name, an account type and a radio button, and keeps
 * a single selection in the static selectedPosition. The constructor sets that selection to
 * defaultPosition. getView checks only the row whose position equals it. Each row's
 * PositionCheckListener rewrites it and calls notifyDataSetChanged, so every row is redrawn
 * against the new value.
 */
package brameza.schoolcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import brameza.core.domain.EaccInfo;
import brameza.schoolcard.activity.R;

public final class EaccAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
    private final List items;
    private RadioButton radioButton;
    /**
     * Static, so every EaccAdapter shares this one selection, and each new adapter overwrites it
     * with its defaultPosition; -1 means no row is selected.
     */
    static int selectedPosition = -1;
    private final Context context;
    private int initialPosition=-1;
	

    public EaccAdapter (Context context, List items,int defaultPosition) {
        this.context = context;
        this.items = items;
        selectedPosition=defaultPosition;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so each row has its own
		// radio button and listener.
		View view = inflater.inflate(R.layout.schoolcard_transferrecharge_sp, null);
		TextView nameText=(TextView) view.findViewById(R.id.tv_transrech_sp_name);
		TextView typeText=(TextView) view.findViewById(R.id.tv_transrech_sp_acctype);
		radioButton=(RadioButton) view.findViewById(R.id.rb_transrech_rb);
		
		// items must hold EaccInfo objects, or this cast throws ClassCastException.
		EaccInfo e_acc_tmp=(EaccInfo) items.get(position);
		nameText.setText(e_acc_tmp.getName());
		typeText.setText(e_acc_tmp.getAcctype());
		System.out.println("clickPosition++++++++++++"+selectedPosition);
		if(position==selectedPosition){
			radioButton.setChecked(true);
		}
		else{
			radioButton.setChecked(false);
		}
		// The listener goes on after setChecked above, so only a tap fires it: checking sets
		// selectedPosition to this row, unchecking sets it to -1, and each fire calls
		// notifyDataSetChanged.
		radioButton.setOnCheckedChangeListener(new PositionCheckListener(this, position));
		return view;
	}
   
}
