/*
 * Opens PersonalNotification_ContentActivity for any tapped row; position and id are not used and
 * the intent has no extras, so every row leads to the same screen.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PersonalNotificationItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalNotificationActivity activity;

    PersonalNotificationItemClickListener(PersonalNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this.activity, PersonalNotification_ContentActivity.class);
        activity.startActivity(intent);
    }
}
