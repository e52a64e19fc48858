package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * Closes the load error dialog without retrying.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    final NfixCardHandler handler;

    DismissDialogListener(NfixCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
