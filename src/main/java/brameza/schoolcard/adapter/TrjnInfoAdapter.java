/*
 * Lists card transaction records with time, merchant, transaction name, amount, balance, terminal
 * code and system name. getView inflates a row only when none is recycled and caches its views in
 * a TrjnInfoHolder kept in the view's tag. It then fills them from the record at that position.
 * The amount and balance arrive as strings and are shown divided by 100.
 */
package brameza.schoolcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brameza.core.domain.TrjnInfo;
import brameza.schoolcard.activity.R;

/**
 * 
 * 类：TrjnInfoAdapter 交易流水的适配器
 */
public final class TrjnInfoAdapter extends BaseAdapter{

	private final List items;
	private final LayoutInflater inflater;
	private final Context context;
	
	public TrjnInfoAdapter(Context context, List items) {
		
		super();
		this.context = context;
		this.items = items;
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
		TrjnInfoHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.schoolcard_allaccount_item,null);// item的布局文件
			holder = new TrjnInfoHolder(this);
			holder.dealTime = (TextView) convertView.findViewById(R.id.tv_allaccountitem_dealtime);//交易时间
			holder.merchantName = (TextView) convertView.findViewById(R.id.tv_allaccountitem_nameofmerchant);
			holder.tradeName = (TextView) convertView.findViewById(R.id.tv_allaccountitem_nameoftrade);//交易名称
			holder.amount = (TextView) convertView.findViewById(R.id.tv_allaccountitem_amount);//交易金额
			holder.balance = (TextView) convertView.findViewById(R.id.tv_allaccountitem_remainofmoney);//卡余额
			holder.sysName = (TextView) convertView.findViewById(R.id.tv_allaccountitem_sysName);//收费系统
			holder.posCode = (TextView) convertView.findViewById(R.id.tv_allaccountitem_PosNum);//终端号
			convertView.setTag(holder);
		} else {
			holder = (TrjnInfoHolder) convertView.getTag();
		}
		TrjnInfo d = (TrjnInfo) items.get(position);
		// The time string is shown as it arrives.
		holder.dealTime.setText(d.getJnDateTime());
		holder.merchantName.setText(d.getMercName());
		holder.tradeName.setText(d.getTranName());
		String TramAmt = d.getTranAmt();
		// The amount is parsed as a float and divided by 100, so "1250" shows as "12.5" and "100"
		// as "1.0". A non-numeric string throws NumberFormatException.
		float f = Float.parseFloat(TramAmt)/100;
		holder.amount.setText(new StringBuilder().append(f).toString());
		String CadoBalance = d.getCardBalance();
		// The balance follows the same rule, so "5000" shows as "50.0".
		float cadobalance = Float.parseFloat(CadoBalance)/100;
		holder.balance.setText(new StringBuilder().append(cadobalance).toString());
		holder.posCode.setText(d.getPosCode());
		holder.sysName.setText(d.getSysName());
		return convertView;
	}
}
