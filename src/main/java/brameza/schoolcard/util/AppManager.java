/*
 * Keeps one process-wide list of activities, registered in order through addActivity, so that
 * finishAll can close all of them at once; the download thread calls it before exiting.
 */
package brameza.schoolcard.util;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public final class AppManager extends Application {
    private static AppManager instance;
    private List activities = new LinkedList();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public final void addActivity(Activity activity) {
        activities.add(activity);
    }

    public final void finishAll() {
        if (activities != null) {
            // Index 0 is removed on every pass, including null entries and ones already finishing,
            // so the loop always ends with an empty list and activities have to be added again
            // afterwards.
            while (activities.size() > 0) {
                Activity activity = (Activity) activities.get(0);
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }

                activities.remove(0);
            }
        }
    }
}
