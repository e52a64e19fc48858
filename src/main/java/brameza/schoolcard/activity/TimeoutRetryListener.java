/*
 * Neutral-button listener of WebViewErrorHandler's timeout dialog. onClick takes no action beyond
 * the dialog's default dismissal.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class TimeoutRetryListener
  implements DialogInterface.OnClickListener
{
	final WebViewErrorHandler	owner;
  
	TimeoutRetryListener(WebViewErrorHandler webViewErrorHandler)
	{
		this.owner = webViewErrorHandler;
	}
  public final void onClick(DialogInterface dialog, int id) {}
}
