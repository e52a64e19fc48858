/*
 * Caches the text views of one fee query row so that FeeQueryAdapter looks them up once per
 * inflated row, and keeps the adapter passed in at construction.
 */
package brameza.schoolcard.adapter;

import android.widget.TextView;

/**
 * 功能：缴费查询列表项的控件
 */
final class FeeQueryHolder {
	final FeeQueryAdapter adapter;
	public TextView type;//类型
	public TextView time;//时间
	public TextView amount;//金额
	public TextView payState;//支付状态
	public TextView feeState;//缴费状态
	public TextView remark;//缴费备注
	FeeQueryHolder(FeeQueryAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
