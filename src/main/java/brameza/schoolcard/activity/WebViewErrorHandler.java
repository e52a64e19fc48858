/*
 * WebViewClient for CommonWebViewDetails that prints every load error code. For a host-lookup
 * failure or a timeout, it shows an alert dialog with a cancel and a re-get button. Any other
 * error code is only printed.
 */
package brameza.schoolcard.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewErrorHandler
  extends WebViewClient
{
	final CommonWebViewDetails	details;
  
  WebViewErrorHandler(CommonWebViewDetails details)
  {
    this.details = details;
  }
  
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    System.out.println("errorCode----------------------------->" + errorCode);
    // A failed host lookup is shown as a network failure.
    if (errorCode == ERROR_HOST_LOOKUP) {
      // The dialog uses the details activity as its context, so that activity must still be
      // showing when the error arrives.
      new android.app.AlertDialog.Builder(this.details)
        .setTitle(this.details.getResources().getString(R.string.schoolcard_transrech_promt))
        .setIcon(R.drawable.schoolcard_error).setMessage("网络异常，请稍后再试")
        .setPositiveButton("取消", new NetworkCancelListener(this))
        .setNeutralButton(this.details.getResources().getString(R.string.schoolcard_reget), new NetworkRetryListener(this)).show();
    }
    
    // A timeout is shown as a connection timeout.
    if (errorCode == ERROR_TIMEOUT)
    {
      // Same dialog layout as above, with the timeout message and the Timeout listeners. The two
      // codes are distinct constants, so at most one dialog opens per error.
      new android.app.AlertDialog.Builder(this.details)
        .setTitle(this.details.getResources().getString(R.string.schoolcard_transrech_promt))
        .setIcon(R.drawable.schoolcard_error).setMessage("连接超时，请稍后再试")
        .setPositiveButton("取消", new TimeoutCancelListener(this))
        .setNeutralButton(this.details.getResources().getString(R.string.schoolcard_reget), new TimeoutRetryListener(this)).show();
    }
  }
}
