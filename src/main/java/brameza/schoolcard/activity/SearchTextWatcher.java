/*
 * On each edit, copies the trimmed begin-date text into FeeQueryActivity.beginDate. The value is
 * only stored; no reload is started here.
 */
package brameza.schoolcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
  implements TextWatcher
{
	final FeeQueryActivity	activity;
  
  SearchTextWatcher(FeeQueryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void afterTextChanged(Editable s) {
    this.activity.beginDate = this.activity.beginDateText.getText().toString()
      .trim();
  }
  


  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  


  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
