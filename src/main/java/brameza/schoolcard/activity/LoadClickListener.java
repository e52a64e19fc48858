/*
 * A click starts an AccountLoadTask in load-more mode for the activity's current typeCode, with
 * the activity as both owner and context. doInBackground does not read the empty-string argument.
 */
package brameza.schoolcard.activity;

import android.view.View;

final class LoadClickListener
  implements View.OnClickListener
{
	final CurrentAccountActivity	activity;
  
  LoadClickListener(CurrentAccountActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    new AccountLoadTask(this.activity, this.activity, 
      this.activity.typeCode, Boolean.valueOf(true))
      .execute(new String[] { "" });
  }
}
