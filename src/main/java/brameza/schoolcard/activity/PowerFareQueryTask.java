/*
 * Checks in the background that the chosen room exists, as the first of two chained tasks.
 * onPreExecute marks the screen busy. On failure, onPostExecute undoes the busy state and shows
 * the server message. On success, it starts PowerFarePaymentTask with the same context and leaves
 * the busy state for that task to clear.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import brameza.core.domain.ComResult;

final class PowerFareQueryTask extends AsyncTask {
    final PowerFareActivity activity;
    private ComResult result;
    private final Context context;

    public PowerFareQueryTask(PowerFareActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        result = this.activity.lookUpService.checkRoomExists(PowerFareActivity.selectedTypeCode, PowerFareActivity.selectedCampusCode, PowerFareActivity.selectedBuildingCode, activity.roomNum);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (!this.result.isSuccess()) {
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.dismissProgressDialog();
            this.activity.showAlertDialog("交电费", this.result.getMessage(), R.drawable.schoolcard_error);
            activity.loading = false;
            activity.setInputsEnabled(true);
        } else {
            // The string argument is not read by the payment task's doInBackground.
            new PowerFarePaymentTask(this.activity, context).execute(new String[] { "" });
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.showProgressDialog(this.context);
        activity.setInputsEnabled(false);
        // loading stays true until this task's failure branch or the payment task clears it.
        activity.loading = true;
    }
}
