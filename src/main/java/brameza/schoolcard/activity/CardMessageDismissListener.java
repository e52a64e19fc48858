package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog. The stored activity is not used here.
 */
final class CardMessageDismissListener implements DialogInterface.OnClickListener {

	CardMessageDismissListener(MyCardMessageActivity paramMyCardMessageActivity) {
		activity = paramMyCardMessageActivity;
	}

	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	final MyCardMessageActivity activity;
}
