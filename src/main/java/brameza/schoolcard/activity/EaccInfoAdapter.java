/*
 * Binds a list of EaccInfo entries to rows showing type, name and amount. Each row's TextViews are
 * cached in an EaccInfoViewHolder stored as the row's tag.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brameza.core.domain.EaccInfo;

final class EaccInfoAdapter
  extends BaseAdapter
{
	final EaccInfoActivity	activity;
	private final Context	context;
  private final List infos;
  
  public EaccInfoAdapter(EaccInfoActivity activity, Context context, List infos)
  {
    this.activity = activity;
    this.context = context;
    this.infos = infos;
  }
  
  public final int getCount()
  {
    return this.infos.size();
  }
  
  public final Object getItem(int position)
  {
    return this.infos.get(position);
  }
  
  public final long getItemId(int position)
  {
    // The row id is simply the position.
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    EaccInfoViewHolder holder;
    View view;
    // Only a fresh inflate creates a holder. A recycled view must carry an EaccInfoViewHolder tag,
    // so it has to come from this adapter.
    if (convertView == null)
    {
      view = 
        LayoutInflater.from(this.context).inflate(R.layout.schoolcard_eaccinfo_item, null);
      holder = new EaccInfoViewHolder();
      holder.typeView = ((TextView)view.findViewById(R.id.tv_eccacinfo_type));
      holder.nameView = ((TextView)view.findViewById(R.id.tv_eccacinfo_name));
      holder.amountView = ((TextView)view.findViewById(R.id.tv_eccacinfo_amount));
      view.setTag(holder);
    }
    else
    {
      holder = ((EaccInfoViewHolder)convertView.getTag());
      view = convertView;
    }
    EaccInfo info = (EaccInfo)this.infos.get(position);
    holder.typeView.setText(info.getAcctype());
    holder.nameView.setText(info.getName());
    // Amount is stored in cents
    String amount = info.getAccamt();
    // A null amount throws NullPointerException and non-numeric text throws NumberFormatException.
    // For example, "1250" becomes 12.5f and is shown as "12.5", and "1200" is shown as "12.0".
    float f = Float.parseFloat(amount);
    f /= 100.0F;
    amount = f + "";
    holder.amountView.setText(amount);
    
    return view;
  }
}
