/*
 * Watches the end-date field of FeeQueryActivity and restarts the fee query from the first page
 * when the trimmed text really changes. If a load is still running, a toast is shown instead.
 * Either way the new text is stored as the last value seen.
 */
package brameza.schoolcard.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

final class QueryTextWatcher
  implements TextWatcher
{
	final FeeQueryActivity	activity;
  
  QueryTextWatcher(FeeQueryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void afterTextChanged(Editable s) {
    this.activity.endDateInput = this.activity.endDateText.getText().toString()
      .trim();
    // Reload only when the text actually changed
    if (!this.activity.initialEndDate.equals(this.activity.endDateInput))
      if (this.activity.isLoading) {
        Toast.makeText(this.activity, "正在加载.", Toast.LENGTH_SHORT).show();
      } else {
        // The flags and page index are set before the thread starts, so they are in place when it
        // runs.
        this.activity.isLoading = true;
        this.activity.endDate = this.activity.endDateInput;
        FeeQueryActivity.resetPageIndex(this.activity);
        this.activity.loadingMore = false;
        new FeeQueryRefreshThread(this.activity).start();
        this.activity.loadingBar.setVisibility(View.VISIBLE);
      }
    // This runs whether or not the reload started. For example, if text A is rejected while
    // loading, a later callback with the same A compares equal and does nothing.
    this.activity.initialEndDate = this.activity.endDateInput;
  }
  


  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  


  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
