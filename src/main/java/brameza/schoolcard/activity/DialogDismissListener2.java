package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else.
 */
final class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final AboutUsHandler activity;

	DialogDismissListener2(AboutUsHandler activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
