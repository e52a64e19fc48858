/*
 * Save-and-close button: it writes the activity's current pushServiceOpen flag to its settings
 * with a synchronous commit, then finishes the activity with the push-up-back slide.
 * mesServiceOpen is not written here.
 */
package brameza.schoolcard.activity;

import android.content.SharedPreferences;
import android.view.View;

final class SettingSaveClickListener implements View.OnClickListener
{
	  final CommonSettingActivity activity;
      
	  SettingSaveClickListener(CommonSettingActivity act)
	  {
	      super();
	      activity = act;
	  }

    public final void onClick(View v)
    {
        SharedPreferences.Editor editor = activity.settings.edit();
        editor.putBoolean("pushServiceOpen", activity.pushServiceOpen);
        editor.commit();
        activity.finish();
        activity.overridePendingTransition(R.anim.push_up_back_in, R.anim.push_up_back_out);
    }
}
