/*
 * Lists fee-payment orders, showing each order's type name, creation time, amount, fee and pay
 * outcomes, and a remark. getView reuses a recycled row through the FeeQueryHolder in its tag. It
 * looks up the type name by matching the order's code against the values in feeTypes. The amount
 * is colored blue and each outcome green or red.
 */
package brameza.schoolcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brameza.core.domain.FeeType;
import brameza.core.domain.Order;
import brameza.schoolcard.activity.R;

/**
 * 功能：缴费查询展示的adapter
 */
public final class FeeQueryAdapter extends BaseAdapter {
	private final Context context;
	private final List orders;
	private final List feeTypes;
	private final String feeCode;

	public FeeQueryAdapter(Context context, List orders,String feeCode,List feeTypes) {
		this.context = context;
		this.orders = orders;
		this.feeCode = feeCode;
		this.feeTypes = feeTypes;
	}

	@Override
	public final int getCount() {
		return orders.size();
	}

	@Override
	public final Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeeQueryHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.schoolcard_feequerylist_item, null);
			holder = new FeeQueryHolder(this);
			holder.type = (TextView)convertView.findViewById(R.id.tv_feequery_type);//名称
			holder.time = (TextView)convertView.findViewById(R.id.tv_feequery_time);//时间
			holder.amount = (TextView)convertView.findViewById(R.id.tv_feequery_amount);//金额
			holder.feeState = (TextView)convertView.findViewById(R.id.tv_feequery_resultoffeestate);//缴费状态
			holder.payState = (TextView)convertView.findViewById(R.id.tv_feequery_resultofpaystate);//支付状态
			holder.remark = (TextView)convertView.findViewById(R.id.tv_feequery_remark);//缴费备注名
			convertView.setTag(holder);
		} else {
			holder = (FeeQueryHolder) convertView.getTag();
		}
		Order order = (Order) orders.get(position);
		// Linear search of feeTypes by code. When nothing matches, the type text stays empty.
		// getCode() must be non-null or equals throws.
		holder.type.setText("");
		// The loop does not stop at a match, so if several fee types share a value, the name of
		// the last one is shown.
		for(int i=0;i<feeTypes.size();i++)
		{
			if(order.getCode().equals(((FeeType)feeTypes.get(i)).getValue()))
			{
				holder.type.setText(((FeeType)feeTypes.get(i)).getName());
			}
		}
		holder.time.setText(order.getStrCreateTime());		
		holder.amount.setTextColor(context.getResources().getColor(R.color.blue));
		// The amount is shown with a yuan sign in front, so an amount of 12.5 gives "￥12.5".
		holder.amount.setText("￥"+(order.getAmount()));
		// Text and color are set in both branches, so a recycled row never shows the previous
		// order's state. true gives a green "成功" and false a red "失败".
		if(order.isFeeState()){
			holder.feeState.setTextColor(context.getResources().getColor(R.color.green));
			holder.feeState.setText("成功");
		}else{
			holder.feeState.setTextColor(context.getResources().getColor(R.color.red));
			holder.feeState.setText("失败");
		}
		
		// Follows the same rule as the fee state, but reads the separate pay-state flag.
		if(order.isPayState()){
			holder.payState.setTextColor(context.getResources().getColor(R.color.green));
			holder.payState.setText("成功");
		}else{
			holder.payState.setTextColor(context.getResources().getColor(R.color.red));
			holder.payState.setText("失败");
		}
		holder.remark.setText(order.getNameMemo());
		return convertView;
	}
}
