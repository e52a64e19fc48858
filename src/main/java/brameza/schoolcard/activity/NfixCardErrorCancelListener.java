/*
 * Dismisses the error dialog that NfixCardHandler shows for a message with what 1, with no reload
 * and no change to the activity's paging state.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NfixCardErrorCancelListener implements DialogInterface.OnClickListener {

    final NfixCardHandler handler;

    NfixCardErrorCancelListener(NfixCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
