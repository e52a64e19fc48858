/*
 * Dialog button listener that ignores which dialog and button it gets and delegates to the
 * activity reached through the AboutUsHandler it was built with.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * On retry, calls loadCopyrightContact on the handler's activity.
 */
final class AboutUsErrorRetryListener implements DialogInterface.OnClickListener {

    final AboutUsHandler handler;

    AboutUsErrorRetryListener(AboutUsHandler handler) {
        this.handler = handler;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.loadCopyrightContact();
    }
}
