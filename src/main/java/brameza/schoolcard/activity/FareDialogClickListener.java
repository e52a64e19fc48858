package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * On confirm, calls getSystemUser on the handler's activity.
 */
final class FareDialogClickListener implements DialogInterface.OnClickListener {

    final AboutUsHandler helper;

    FareDialogClickListener(AboutUsHandler helper) {
        this.helper = helper;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        helper.activity.getSystemUser();
    }
}
