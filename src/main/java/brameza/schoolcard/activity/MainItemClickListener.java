/*
 * Opens the function behind a tapped item. Each item view carries text fields holding its login
 * flag, activity parameters and function code. The listener reads them from the clicked view,
 * updates loginRequired, and passes the code and parameters to MainActivity.openFunction before
 * applying the slide-left transition.
 */
package brameza.schoolcard.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class MainItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        TextView iconTextView = (TextView) view
                .findViewById(R.id.tev_main_item);
        String itemName = iconTextView.getText().toString();
        String needLogin = ((TextView) view.findViewById(R.id.tev_main_needlogin))
                .getText().toString().trim();
        String activityParams = ((TextView) view
                .findViewById(R.id.tev_main_activityparas)).getText()
                .toString().trim();
        // needLogin and activityParams are trimmed but code is not, so spaces in the code text
        // reach openFunction unchanged.
        String code = ((TextView) view.findViewById(R.id.tev_main_code))
                .getText().toString();
        // An empty needLogin keeps the previous loginRequired value, and any other text is parsed as a
        // boolean.
        if (!needLogin.equals(""))
            this.activity.loginRequired = Boolean.valueOf(Boolean.parseBoolean(needLogin));
        Log.i("brameza", itemName);
        MainActivity.openFunction(this.activity, code, activityParams);
        this.activity.overridePendingTransition(
                R.anim.push_left_in,
                R.anim.push_left_out);
    }
}
