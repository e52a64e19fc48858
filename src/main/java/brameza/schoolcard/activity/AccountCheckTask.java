/*
 * Runs an account-existence check on a background thread, then either starts a FareSubmitTask or
 * restores the form. onPreExecute shows progress and sets checking, doInBackground stores the
 * answer in accountExists, and onPostExecute reads it on the UI thread.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

final class AccountCheckTask extends AsyncTask {

    final NetFareActivity activity;
    private final Context context;
    private boolean accountExists;

    public AccountCheckTask(NetFareActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        accountExists = activity.checkAccount(activity.typeCodeValue, activity.typeCodeValue, activity.accountNo);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {


        // On success the progress dialog, bar and checking flag are left as they are, because
        // FareSubmitTask clears them when the payment ends.
        if (accountExists){
            new FareSubmitTask(activity,context).execute("");
        }else{
            activity.dismissProgressDialog();
            activity.progressBar.setVisibility(View.GONE);
            activity.showAlertDialog("交网费", "账号不存在." , R.drawable.schoolcard_error);
            activity.checking = false;
            activity.setInputsEnabled(true);
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.showProgressDialog(context);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.checking = true;
    }
}
