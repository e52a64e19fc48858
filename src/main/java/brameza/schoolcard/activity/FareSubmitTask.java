/*
 * Submits the fare payment on a background thread using form values read from NetFareActivity,
 * then reports the outcome in a dialog and re-enables the inputs. AccountCheckTask starts it once
 * the account check passes, so the progress UI that task showed is still up and is cleared here.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import brameza.core.domain.ComResult;

final class FareSubmitTask extends AsyncTask {

    final NetFareActivity activity;
    private final Context context;
    private ComResult result;

    public FareSubmitTask(NetFareActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        // The ComResult is kept in a field for onPostExecute, which the framework runs after this
        // method returns.
        result = activity.payFare(activity.typeCodeValue,activity.password,activity.typeCodeValue,
                activity.typeName,activity.studentId,activity.accountNo,activity.payAmount,activity.cardNo,activity.queryKey);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        activity.dismissProgressDialog();
        activity.progressBar.setVisibility(View.GONE);
        activity.checking = false;
        // A null result from payFare throws here before setInputsEnabled(true) runs.
        if (result.isSuccess()) {
            activity.showAlertDialog("交网费", result.getMessage(), R.drawable.schoolcard_right);
            // Amount and password are cleared only on success, before setInputsEnabled(true) runs on both
            // outcomes.
            activity.paySumInput.setText("");
            activity.pwdInput.setText("");
        } else {
            activity.showAlertDialog("交网费", result.getMessage(), R.drawable.schoolcard_error);
        }
        activity.setInputsEnabled(true);
    }

    @Override
    protected final void onPreExecute() {
    }
}
