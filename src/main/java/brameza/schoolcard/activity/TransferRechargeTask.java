/*
 * Submits a bank-to-card transfer for the transfer-recharge screen. onPreExecute shows a progress
 * dialog. doInBackground calls bankTransfer with the session token, the account type, and the
 * amount and passwords given to the constructor. onPostExecute closes the dialog, clears the
 * loading flag, shows the outcome in an alert and makes the form usable again.
 */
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

	private final String password;
	private final String cardNo;
	private final String amount;
	private final String bankNo;
	private final String bankPwd;

	public TransferRechargeTask(TransferRechargeActivity activity, Context context, 
			String cardNo, String password, String amount, String bankNo, String bankPwd) {
		this.activity = activity;

		this.context = context;
		this.password = password;
		this.cardNo = cardNo;
		this.amount = amount;
		this.bankNo = bankNo;
		this.bankPwd = bankPwd;
	}

	/**
	 * Position 0 always uses a fresh CardService and the fixed type "card"; other positions reuse
	 * the existing dataService and read the account type from the selected spinner view.
	 */
	@Override
	protected final Object doInBackground(Object[] params) {

		if (activity.selectedPosition == 0) {
			activity.dataService = new CardService(
					TransferRechargeActivity.getAppConfig());
			activity.result = activity.dataService.bankTransfer(activity.getSessionToken(),
					"card", password, amount, bankNo, bankPwd);
		} else {
			// The account type is read from the spinner's selected view, so selectionView must be
			// the row at selectedPosition.
			String acctype = ((TextView) activity.selectionView
					.findViewById(R.id.tv_transrech_sp_acctype)).getText()
					.toString().trim();
			activity.result = activity.dataService.bankTransfer(activity.getSessionToken(), acctype,
					password, amount, bankNo, bankPwd);
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.dismissProgressDialog();
		activity.loading = false;
		// A null message is treated as a network failure whatever the success flag says; only
		// replies that carry a message are split into success and error.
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
				// On success the amount and both passwords are cleared; the bank card number is
				// kept.
				activity.amountEdit.setText("");
				activity.queryPwdEdit.setText("");
				activity.bankPwdEdit.setText("");
			} else {
				activity.showAlertDialog(
						"转账充值",
						activity.result.getMessage(),
						R.drawable.schoolcard_error);
			}
		}
		// These run after every outcome, so the form can be used again whether or not the transfer
		// went through.
		activity.bindCardButton.setClickable(true);
		TransferRechargeActivity.setViewFocusable(activity.amountEdit,
				true);
		TransferRechargeActivity.setViewFocusable(activity.queryPwdEdit, true);
		TransferRechargeActivity
				.setViewFocusable(activity.bankCardEdit, true);
		TransferRechargeActivity.setViewFocusable(activity.bankPwdEdit, true);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(activity);
	}
}
