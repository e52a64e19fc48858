/*
 * Closes the dialog it is attached to; the stored activity is not used by the click.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class CardMessageDismissListener implements DialogInterface.OnClickListener {

	CardMessageDismissListener(MyCardMessageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}

	final MyCardMessageActivity activity;
}
