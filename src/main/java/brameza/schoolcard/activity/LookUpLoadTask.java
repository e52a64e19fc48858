/*
 * Loads the fee types on a background thread, then on the UI thread stores the code and name of
 * the type at NetFareActivity.selectedTypeIndex in the activity's static fields. The type selector
 * row is shown with that name only when more than one type exists, and a null list shows the
 * generic error dialog instead.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import brameza.core.domain.LookUp;

final class LookUpLoadTask extends AsyncTask {

    final NetFareActivity activity;
    private final Context context;
    private List lookUps;

    public LookUpLoadTask(NetFareActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        lookUps = activity.loadFeeTypes();
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        activity.progressBar.setVisibility(View.GONE);
        if (lookUps != null) {
            // selectedTypeIndex must be a valid index into the loaded list, so the list must not
            // be empty.
            NetFareActivity.selectedTypeCode = ((LookUp) lookUps.get(NetFareActivity.selectedTypeIndex)).getCode();
            String typeName = ((LookUp) lookUps.get(NetFareActivity.selectedTypeIndex)).getName();
            NetFareActivity.selectedTypeName = typeName;
            if (lookUps.size() > 1) {
                activity.typesLayout.setVisibility(View.VISIBLE);
                activity.typeButton.setText(typeName);
            } else {
                activity.typesLayout.setVisibility(View.GONE);
            }
        } else {
            activity.showUnknownErrorDialog();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
