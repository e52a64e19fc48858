/*
 * Positive-button listener of the host-lookup failure dialog built by WebViewErrorHandler; a click
 * dismisses the dialog.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NetworkCancelListener
  implements DialogInterface.OnClickListener
{
	final WebViewErrorHandler	owner;
  
  NetworkCancelListener(WebViewErrorHandler handler)
  {
    this.owner = handler;
  }
  
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }
}
