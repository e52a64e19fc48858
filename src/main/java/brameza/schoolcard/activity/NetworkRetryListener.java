/*
 * Neutral-button listener of WebViewErrorHandler's host-lookup failure dialog. onClick takes no
 * action, so the click ends only with the dialog's default dismissal.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NetworkRetryListener
  implements DialogInterface.OnClickListener
{
	final WebViewErrorHandler	owner;
	
	NetworkRetryListener(WebViewErrorHandler webViewErrorHandler)
	{
		this.owner = webViewErrorHandler;
	}
  
  public final void onClick(DialogInterface dialog, int id) {}
}
