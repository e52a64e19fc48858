/*
 * Runs the loss report as an AsyncTask with a progress dialog, then shows the service's answer.
 * The result field filled in doInBackground drives onPostExecute: failure gives an error dialog,
 * and success gives the activity's confirm dialog with the server message.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;

import brameza.core.domain.ComResult;

/**
 * Reports the card as lost using the session token and the password. The card number is
 * stored but not sent.
 */
final class ReportLossTask extends AsyncTask {
    final ReportLossActivity activity;
    private ComResult result;
    private final Context context;
    private final String password;
    private final String cardNo;

    public ReportLossTask(ReportLossActivity activity, Context context, String cardNo, String password) {
        this.activity = activity;
        this.context = context;
        this.password = password;
        this.cardNo = cardNo;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // 挂失
        result = this.activity.lossService.setCardLost(this.activity.getSessionToken(), this.password);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.dismissProgressDialog();
        // The busy flag, the password clearing and the focus change on the password field happen
        // before either dialog, on success and on failure alike.
        this.activity.loading = false;
        this.activity.clearInvalidPassword();
        if (!this.result.isSuccess()) {
            this.activity.showAlertDialog("校园卡挂失", this.result.getMessage(), R.drawable.schoolcard_error);
        } else {
            this.activity.showConfirmDialog("校园卡挂失", this.result.getMessage(), this.activity);
        }
        ReportLossActivity.setViewFocusable(this.activity.pwdEdit, true);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.showProgressDialog(this.activity);
    }
}
