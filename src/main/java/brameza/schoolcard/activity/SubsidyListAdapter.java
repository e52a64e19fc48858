/*
 * List adapter for the subsidy transaction screen. It holds parallel lists of account numbers,
 * system names, types, amounts, dates, transaction names and three drawable lists, and getView
 * fills one row per position from them. The row count comes from the activity's allItems, not from
 * these lists, so each list needs at least allItems.size() entries. Row views are cached in an
 * ItemViewHolder stored as the row's tag, so findViewById runs only when a row is first inflated.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import brameza.schoolcard.request.ItemViewHolder;

final class SubsidyListAdapter extends BaseAdapter {

	  Context context;
	  LayoutInflater inflater;
	  LinearLayout headerLayout = null;
	  List statuses;
	  List bzTypes;
	  List accountNos;
	  List dates;
	  List amounts;
	  List tranNames;
	  List systemNames;	
	  List leftBackgrounds, rightBackgrounds, statusPictures;
	final AllSubsidyTrjn_ContentActivity activity;

	  /**
	   * All lists are indexed by the same position and must stay parallel.
	   */
	  public SubsidyListAdapter (AllSubsidyTrjn_ContentActivity activity, Context context, List accountNos, List systemNames, List bzTypes, List amounts,
		  List dates, List tranNames, List statuses,List leftBackgrounds, List rightBackgrounds, List statusPictures
		  ) {
	    super();
	    this.activity = activity;
	    this.context = context;
	    inflater = LayoutInflater.from(context);
	    this.accountNos = accountNos;		
		this.systemNames = systemNames;		
		this.bzTypes = bzTypes;		
		this.amounts = amounts;		
		this.dates = dates;
		this.tranNames = tranNames;
		this.statuses = statuses;			
		this.leftBackgrounds = leftBackgrounds;			
		this.rightBackgrounds = rightBackgrounds;			
		this.statusPictures = statusPictures;		
	  }
	  
	  public final int getCount() {
	    // If allItems is longer than any of the lists, getView throws IndexOutOfBoundsException
	    // for the extra positions.
	    return activity.allItems.size();
	  }

	  public final Object getItem(int position) {
	    // The item is the system name alone, not a full record.
	    return systemNames.get(position);
	  }

	  public final long getItemId(int position) {
	    return position;
	  }
	  
	  public final View getView(int position, View convertView,
	      ViewGroup parent) {
	    ItemViewHolder holder;
	    // convertView is null only for a freshly created row; a recycled row reuses the holder
	    // saved with setTag.
	    if (convertView == null) {
	      Log.e("convertView = ", " NULL");
	      convertView = inflater.inflate(R.layout.schoolcard_allsubsidytrjn_list_item1, parent, false);
	      holder = new ItemViewHolder();
	      holder.yearText = (TextView) convertView.findViewById(R.id.tv_year);
	 	  holder.monthText = (TextView) convertView.findViewById(R.id.tv_month);
	 	  holder.accountText = (TextView) convertView.findViewById(R.id.bz_account_param);
	 	  holder.systemNameText = (TextView) convertView.findViewById(R.id.bz_systemname_param);
	 	  holder.systemNameText.setSelected(true);
	 	  holder.tranNameText = (TextView) convertView.findViewById(R.id.bz_tranname_param);
	 	  holder.bzTypeText = (TextView) convertView.findViewById(R.id.bz_bztype_param);
	 	  holder.tranAmountText = (TextView)convertView.findViewById(R.id.bz_tranamt_param);
	      holder.tranAmountFText = (TextView)convertView.findViewById(R.id.bz_tranamtf_param);
	      holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_v2_left); 
	      holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_v2_right);
	      holder.statusLayout = (RelativeLayout)convertView.findViewById(R.id.subjnstatus_pic);	      
	      Log.e("convertView = ", "NULL TYPE_1");
	      convertView.setTag(holder);
	    } else {
	      holder = (ItemViewHolder) convertView.getTag();
	    }

	    // The raw lists are cast per entry, so every dates, amounts and text entry must be a
	    // String. Example: date "2015-03-12 10:00" gives year "2015".
	    holder.yearText.setText(((String) dates.get(position)).substring(0, 4));	    
	    // For "2015-03-12 10:00" the space is at index 10. A date without a space gives -1, and
	    // the substring below throws.
	    int index = ((String) dates.get(position)).trim().indexOf(" ");
	    // Takes characters 5 up to the space: "03-12" in the example.
	    holder.monthText.setText(((String) dates.get(position)).substring(5, index));	    
	    holder.accountText.setText((String) accountNos.get(position));	    
	    holder.bzTypeText.setText((String) bzTypes.get(position));
	    // Amount "123.45" has its '.' at index 3, giving "123". An amount without '.' gives -1,
	    // and substring throws.
	    holder.tranAmountText.setText(((String) amounts.get(position)).substring(0, ((String) amounts.get(position)).indexOf('.')));
	    // The fraction part keeps the dot: ".45" for "123.45".
	    holder.tranAmountFText.setText(((String) amounts.get(position)).substring(((String) amounts.get(position)).indexOf('.'), ((String) amounts.get(position)).length()));	    
	    holder.tranNameText.setText((String) tranNames.get(position));
	    holder.systemNameText.setText((String) systemNames.get(position));
	    
	    // The three drawable lists must hold Drawable objects at every position, or these casts
	    // throw ClassCastException.
	    holder.leftLayout.setBackgroundDrawable((Drawable) leftBackgrounds.get(position));
	    holder.rightLayout.setBackgroundDrawable((Drawable) rightBackgrounds.get(position));
	    holder.statusLayout.setBackgroundDrawable((Drawable) statusPictures.get(position));
	    return convertView;
	    }
	}
