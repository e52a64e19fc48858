/*
 * Loads what the transfer-recharge screen needs before a transfer. onPreExecute shows the progress
 * bar and creates the CardService and SystemApi clients on the activity. doInBackground fetches
 * the e-account list when no cards are cached, and takes the transfer limit from the app attribute
 * cache or from the server. onPostExecute hides the progress bar, shows the limit and sets which
 * bank inputs are needed, and fills MyApplication.classCards. Every result passes through fields
 * of the activity.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import brameza.core.api2.CardService;
import brameza.core.api2.SystemApi;
import brameza.core.domain.EaccInfo;
import brameza.core.domain.TransferInfo;
import brameza.schoolcard.util.MyApplication;

final class TransferInfoLoadTask extends AsyncTask {

	final TransferRechargeActivity activity;
	private final Context context;
	private final String cardNo;

	public TransferInfoLoadTask(
			TransferRechargeActivity activity, Context context,
			String cardNo) {
		this.activity = activity;
		this.context = context;
		this.cardNo = cardNo;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// onPostExecute makes the same card-count check before reading activity.result.
		if (MyApplication.getClassCardCount() <= 0) {
			activity.result =  activity.dataService.getEaccInfo(activity.getSessionToken());
		}
		if (activity.getAppAttribute("TransferLimit") == null) {
			// A reply with no body carries an error code instead of a TransferInfo, which leaves
			// transferInfo null.
			Object info = activity.systemApi.getTransferInfo().getObject();
			activity.transferInfo = info instanceof TransferInfo ? (TransferInfo) info : null;
		} else {
			// A cached limit is reused without a network call.
			activity.transferInfo = (TransferInfo) activity
					.getAppAttribute("TransferLimit");
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {

		activity.progressBar.setVisibility(ProgressBar.GONE);
		activity.sb = new StringBuffer();
		activity.sb.append(activity.getResources().getString(
				R.string.schoolcard_transrech_promtinfo2));

		// The limit is shown and cached, and the bank inputs set, only when transferInfo is
		// non-null.
		if (activity.transferInfo != null) {

			activity.setAppAttribute("TransferLimit", activity.transferInfo);
			activity.sb.append(activity.transferInfo.getLimit() + "");
			activity.promptText.setText(activity.sb.toString());
			activity.needBankNo = activity
					.showBankCardInput(activity.transferInfo);
			activity.needBankPwd = activity
					.showBankPwdInput(activity.transferInfo);
		}

		// The card list always starts with a built-in campus-card entry of type "Card". The
		// e-accounts follow only when the request succeeded and returned a list.
		if (MyApplication.getClassCardCount() <= 0) {

			List userCards = new ArrayList();
			EaccInfo campusCard = new EaccInfo();
			campusCard.setName("校园卡");
			campusCard.setAcctype("Card");
			userCards.add(campusCard);
			if (activity.result.isSuccess()) {
				List<EaccInfo> accounts = (List<EaccInfo>) activity.result.getObject();
				if (accounts != null) {
					userCards.addAll(accounts);
				}
			}

			MyApplication.classCards = userCards;
		}
		super.onPostExecute(result);

	}

	@Override
	protected final void onPreExecute() {
		activity.progressBar.setVisibility(ProgressBar.VISIBLE);
		activity.app = (MyApplication) activity.getApplication();
		activity.dataService = new CardService(
				TransferRechargeActivity.getAppConfig());
		activity.systemApi = new SystemApi(
				TransferRechargeActivity.getAppConfig());
	}
}
