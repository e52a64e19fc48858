/*
 * Sends the power-fee payment in the background, using the selections in PowerFareActivity's
 * static fields plus the room, amount, trade password and session token. PowerFareQueryTask starts
 * it once the room check passes. That task has already shown the progress and disabled inputs,
 * which is why onPreExecute here is empty.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import brameza.core.domain.ComResult;

final class PowerFarePaymentTask extends AsyncTask {
    private ComResult result;

    final PowerFareActivity activity;
    private final Context context;

    public PowerFarePaymentTask(PowerFareActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        result = this.activity.lookUpService.payFee(PowerFareActivity.selectedTypeCode, this.activity.tradePwd, PowerFareActivity.selectedCampusCode,
                PowerFareActivity.selectedCampusName, PowerFareActivity.selectedBuildingCode, PowerFareActivity.selectedBuildingName, activity.roomNum, activity.payAmount,
                this.activity.getSessionToken());
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.dismissProgressDialog();
        this.activity.progressBar.setVisibility(View.GONE);
        // Both branches clear loading and show the server message; only success empties the amount
        // and password fields, so after a failure they keep what was entered.
        if (this.result.isSuccess()) {
            activity.loading = false;
            this.activity.showAlertDialog("交电费", this.result.getMessage(), R.drawable.schoolcard_right);
            this.activity.paySumEdit.setText("");
            this.activity.tradePwdEdit.setText("");
        } else {
            activity.loading = false;
            this.activity.showAlertDialog("交电费", this.result.getMessage(), R.drawable.schoolcard_error);
        }
        this.activity.setInputsEnabled(true);
    }

    @Override
    protected final void onPreExecute() {
    }
}
