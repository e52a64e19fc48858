package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import brameza.core.api2.CardService;

/**
 * 功能说明：提条转账异步请求
 * 
 * 
 */

final class TransferRechargeTask extends AsyncTask {

	final TransferRechargeActivity activity;
	private final Context context;

	private final String account;
	private final String password;
	private final String amount;
	private final String targetAccount;
	private final String remark;

	public TransferRechargeTask(TransferRechargeActivity transferRechargeactivit, Context context, 
			String password, String account, String amount, String targetAccount, String remark) {
		activity = transferRechargeactivit;

		this.context = context;
		this.account = account;
		this.password = password;
		this.amount = amount;
		this.targetAccount = targetAccount;
		this.remark = remark;
	}

	/**
	 * Position 0 always uses a fresh CardService and the fixed type "card"; other positions reuse
	 * the existing dataService and read the account type from the selected spinner view.
	 */
	@Override
	protected final Object doInBackground(Object[] arg0) {

		if (activity.selectedPosition == 0) {
			activity.dataService = new CardService(
					TransferRechargeActivity.getAppConfig());
			activity.result = activity.dataService.bankTransfer(activity.getSessionToken(),
					"card", account, amount, targetAccount, remark);
		} else {
			String acctype = ((TextView) activity.selectionView
					.findViewById(R.id.tv_transrech_sp_acctype)).getText()
					.toString().trim();
			activity.result = activity.dataService.bankTransfer(activity.getSessionToken(), acctype,
					account, amount, targetAccount, remark);
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.dismissProgressDialog();
		activity.loading = false;
		// A null message is treated as a network failure; otherwise isSuccess picks the success or
		// error icon.
		if (activity.result.getMessage() == null) {
			activity.showAlertDialog(
					"转账充值",
					"网络异常请稍后再试",
					R.drawable.schoolcard_error);
		} else {
			if (activity.result.isSuccess()) {
				activity.showAlertDialog(
						"转账充值",
						activity.result.getMessage(),
						R.drawable.schoolcard_right);
				// Amount and password fields are cleared only after a successful transfer, so a
				// failed one can be retried without retyping.
				activity.editText1.setText("");
				activity.editText2.setText("");
				activity.et2.setText("");
			} else {
				activity.showAlertDialog(
						"转账充值",
						activity.result.getMessage(),
						R.drawable.schoolcard_error);
			}
		}
		// Inputs and the bind button are re-enabled in every outcome, undoing the lock held while
		// the request ran.
		activity.button1.setClickable(true);
		TransferRechargeActivity.setViewFocusable(activity.editText1,
				true);
		TransferRechargeActivity.setViewFocusable(activity.editText2, true);
		TransferRechargeActivity
				.setViewFocusable(activity.et1, true);
		TransferRechargeActivity.setViewFocusable(activity.et2, true);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(activity);
	}
}
