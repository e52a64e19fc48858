/*
 * Submits a card unlost request for HangingSolutionsActivity in the background. onPreExecute shows
 * a progress dialog. doInBackground calls CardService.setCardUnLost with the session token, card
 * number and password and keeps the ComResult in a field. onPostExecute, on the main thread,
 * dismisses the dialog, clears the submitting state and shows the server's message.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;

import brameza.core.api2.CardService;
import brameza.core.domain.ComResult;

final class HangingSolutionsTask extends AsyncTask {

	private final Context context;
	private final String password;
	private final String cardNo;
	final HangingSolutionsActivity activity;
	private ComResult result;

	public HangingSolutionsTask(HangingSolutionsActivity activity,
			Context context, String cardNo, String cardPwd) {
		super();
		this.activity = activity;
		this.context = context;
		this.cardNo = cardNo;
		password = cardPwd;
	}

	/**
	 * 后台执行耗时操作
	 */
	protected final Object doInBackground(Object params[]) {
		String serverUrl = HangingSolutionsActivity.getAppConfig();
		CardService cs = new CardService(serverUrl);
		result = cs.setCardUnLost(activity.getSessionToken(), cardNo,
				password);
		return null;
	}

	/**
	 * 在上面方法执行完之后执行
	 */
	protected final void onPostExecute(Object obj) {
		activity.dismissProgressDialog();
		HangingSolutionsActivity.resetSubmitting(activity);
		// A failure shows an error alert, and success shows a confirm dialog with the activity as
		// its listener. Either way the card password field becomes focusable again.
		if (!result.isSuccess()) {
			activity.showAlertDialog("校园卡解挂", result.getMessage(),
					R.drawable.schoolcard_error);
		} else {
			activity.showConfirmDialog("校园卡解挂", result.getMessage(), activity);
		}
		HangingSolutionsActivity.setViewFocusable(activity.cardPasswordEdit,
				true);
	}

	/**
	 * 在执行doBackGound()之前执行
	 */
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(activity);
	}
}
