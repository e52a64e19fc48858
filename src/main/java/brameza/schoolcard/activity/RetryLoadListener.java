/*
 * Retry button for NfixCardHandler's load-failure dialog: it calls loadCards with the current
 * pageNum, then lowers pageNum by one and leaves the footer text as it was.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class RetryLoadListener implements DialogInterface.OnClickListener {

    final NfixCardHandler handler;

    RetryLoadListener(NfixCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.loadCards(handler.activity.pageNum, handler.activity.pageSize);
        handler.activity.pageNum--;
    }

}
