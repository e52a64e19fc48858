/*
 * Dismisses the load-failure dialog built by NfixCardHandler when its cancel button is pressed,
 * without retrying or touching the activity's paging state.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class NfixCardDialogCancelListener implements DialogInterface.OnClickListener {

    final NfixCardHandler handler;

    NfixCardDialogCancelListener(NfixCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
