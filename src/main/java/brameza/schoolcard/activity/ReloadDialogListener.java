/*
 * Reload button for NfixCardHandler's what 1 error dialog: it requests the page again and shows a
 * reloading notice in the footer.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class ReloadDialogListener implements DialogInterface.OnClickListener {

    final NfixCardHandler handler;

    ReloadDialogListener(NfixCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // pageNum is passed before the decrement, so the request uses the current value.
        handler.activity.loadCards(handler.activity.pageNum,handler.activity.pageSize);
        handler.activity.pageNum--;
        handler.activity.footerText.setText("正在重新加载...");
    }
}
