/*
 * Sets the details screen's progress bar to VISIBLE on every progress report and hides it when the
 * report reaches 100. The bar therefore shows only while a page is loading.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient
  extends WebChromeClient
{
	final CommonWebViewDetails	details;
  
  	ProgressChromeClient(CommonWebViewDetails details)
  	{
  		this.details = details;
  	}
  
  public final void onProgressChanged(WebView view, int newProgress) {
    this.details.progressBar.setVisibility(View.VISIBLE);
    if (newProgress == 100) {
      this.details.progressBar.setVisibility(View.GONE);
    }
  }
}
