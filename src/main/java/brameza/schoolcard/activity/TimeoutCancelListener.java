/*
 * Positive-button listener of WebViewErrorHandler's timeout dialog; a click dismisses the dialog.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class TimeoutCancelListener
  implements DialogInterface.OnClickListener
{
	final WebViewErrorHandler	owner;
	
	TimeoutCancelListener(WebViewErrorHandler webViewErrorHandler)
	{
		this.owner = webViewErrorHandler;
	}
  
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }
}
