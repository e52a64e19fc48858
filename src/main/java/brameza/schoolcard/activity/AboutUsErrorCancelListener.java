/*
 * Dismisses whichever dialog it is attached to when any of its buttons is clicked, whatever the
 * button.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class AboutUsErrorCancelListener implements DialogInterface.OnClickListener {
	final AboutUsHandler handler;

	AboutUsErrorCancelListener(AboutUsHandler handler) {
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
