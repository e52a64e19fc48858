/*
 * Loads the three selector levels of the power-fee screen off the main thread. It loads the types
 * first, then the campuses of each type, then the buildings of each campus, all through
 * PowerFareActivity's load methods. onPreExecute shows the progress bar and disables inputs.
 * onPostExecute hides the bar, then either shows an error dialog when no type list came back or
 * reapplies the saved indices. It then re-enables inputs.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import brameza.core.domain.LookUp;
import brameza.schoolcard.util.MyApplication;

final class PowerFareLoadTask extends AsyncTask {
    final PowerFareActivity activity;
    /**
     * Filled in doInBackground and checked in onPostExecute, where null marks a failed type load.
     */
    private List lookUpList;
    private final Context context;

    public PowerFareLoadTask(PowerFareActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        this.lookUpList = this.activity.loadTypeList();
        if (lookUpList != null) {
            int typeSize = lookUpList.size();
            for (int n = 0; n < typeSize; n++) {
                String typeCode = ((LookUp) lookUpList.get(n)).getCode();
                List campusList = this.activity.loadCampusList(typeCode, typeSize);
                if (campusList != null) {
                    int size = campusList.size();
                    for (int i = 0; i < size; i++) {
                        // Each campus contributes its value, not its code, as the campus code for
                        // its building request.
                        String campusCode = ((LookUp) campusList.get(i)).getValue();
                        // A real campus is loaded with the campus count and -1; a type without
                        // campuses is loaded with an empty campus code, 0 and 1.
                        this.activity.loadBuildingList(typeCode, campusCode, size, -1);
                        // The shared request counters are reset after each building load and after
                        // each type, so counting restarts for the next request.
                        MyApplication.buildingRequestCount = 0;
                    }
                } else {
                    this.activity.loadBuildingList(typeCode, "", 0, 1);
                }
                MyApplication.campusRequestCount = 0;
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null type list means loading failed. The progress bar is hidden and inputs are
        // re-enabled in both branches so the screen is never left locked.
        activity.progressBar.setVisibility(View.GONE);
        if (this.lookUpList == null) {
            this.activity.showUnknownErrorDialog();
        } else {
            this.activity.updateSelections(PowerFareActivity.typesIndex, PowerFareActivity.campusIndex, PowerFareActivity.buildingIndex);
        }
        activity.setInputsEnabled(true);
    }

    @Override
    protected final void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.setInputsEnabled(false);
    }
}
