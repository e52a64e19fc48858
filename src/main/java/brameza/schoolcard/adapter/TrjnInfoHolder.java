package brameza.schoolcard.adapter;

import android.widget.TextView;

/**
 * 功能：消费明细列表项的控件
 */
final class TrjnInfoHolder {
	/**
	 * The views are filled in by TrjnInfoAdapter.getView.
	 */
	final TrjnInfoAdapter adapter;
	public TextView dealTime;//交易时间
	public TextView merchantName;//商户名称
	public TextView tradeName;//交易名称
	public TextView amount;//交易金额
	public TextView balance;//卡余额
	public TextView sysName;//收费系统
	public TextView posCode;//终端号
	/**
	 * The view fields stay null until assigned; only the adapter reference is set here.
	 */
	TrjnInfoHolder(TrjnInfoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
