/*
 * Lists transactions as rows of time, merchant and amount, reusing recycled rows through an
 * ItemHolder stored in the view's tag. For each row it joins the logic date and the time,
 * reformats them for display, and shows the transaction amount multiplied by 50.
 */
package brameza.schoolcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import brameza.core.domain.TrjnInfo;
import brameza.schoolcard.activity.R;

/**
 * 
 * 类：FreeRiceAdapter 大米兑换明细出现的适配器
 */
public final class FreeRiceAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List items;
	private final Context context;
	
	public FreeRiceAdapter(Context context,List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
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
		ItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.schoolcard_freerice_item,null);
			itemHolder = new ItemHolder();
			itemHolder.dealTimeView =(TextView)convertView.findViewById(R.id.tv_freerice_dealtime);//交易时间
			itemHolder.merchantView = (TextView)convertView.findViewById(R.id.tv_freerice_mercname);//商户名称
			itemHolder.amountView = (TextView)convertView.findViewById(R.id.tv_freerice_tranamt);//交易金额
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		TrjnInfo trjn = (TrjnInfo)items.get(position);
		// Takes a date and a time joined by a space, e.g. "20140305 142501", and shows the hour
		// in 24-hour form, e.g. "2014-03-05 14:25:01".
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HHmmss");
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String t = trjn.getLogicDate()+" "+trjn.getJnDateTime();
		// If parsing fails, the stack trace is printed and the joined string is shown unchanged.
		try {
			t = sd.format(df.parse(t));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		itemHolder.dealTimeView.setText(t);
		String TramAmt = trjn.getTranAmt();
		// The amount string is parsed and multiplied by 50, so "0.5" shows as "25.0". A value that
		// is not a number throws NumberFormatException out of getView.
		float f = Float.parseFloat(TramAmt)*50;
		itemHolder.amountView.setText(new StringBuilder().append(f).toString());
		itemHolder.merchantView.setText(trjn.getMercName());
		return convertView;
	}
}
