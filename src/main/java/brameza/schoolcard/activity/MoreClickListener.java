/*
 * A click loads more fee records on a FeeQueryRefreshThread, but only after a query has been made;
 * otherwise a toast is shown. isLoading is set before the thread starts, and QueryTextWatcher
 * checks it to refuse a reload while it is true.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.Toast;

final class MoreClickListener
  implements View.OnClickListener
{
	final FeeQueryActivity	activity;
  
  MoreClickListener(FeeQueryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    if (this.activity.hasQueried) {
      this.activity.isLoading = true;
      this.activity.loadingBar.setVisibility(View.VISIBLE);
      this.activity.footerLoading.setVisibility(View.VISIBLE);
      this.activity.footerText.setText("加载中.");
      new FeeQueryRefreshThread(this.activity).start();
    } else {
      Toast.makeText(this.activity, "没有更多信息了.", Toast.LENGTH_SHORT).show();
    }
  }
}
