/*
 * Opens PlatformNotification_ContentActivity for any tapped row; position and id are not used and
 * the intent carries no extras, so every row opens the same screen.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PlatformNotificationItemClickListener implements AdapterView.OnItemClickListener {
    final PlatformNotificationActivity activity;

    PlatformNotificationItemClickListener(PlatformNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this.activity, PlatformNotification_ContentActivity.class);
        activity.startActivity(intent);
    }
}
