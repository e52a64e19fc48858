package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Retry button of the about-us dialog; the dialog is not dismissed by this listener.
 */
final class AboutUsDialogRetryListener
  implements DialogInterface.OnClickListener
{
	final AboutUsHandler	host;
  
	AboutUsDialogRetryListener(AboutUsHandler handler)
	{
		this.host = handler;
	}
  
	/**
	 * Confirming the dialog calls loadCopyrightContact on the host's activity.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		this.host.activity.loadCopyrightContact();
	}
}
