/*
 * Closes the dialog it is attached to when its button is pressed; the button index is not
 * consulted.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class FeedbackDialogCancelListener implements DialogInterface.OnClickListener {
    final QuestionFeedbackHandler handler;

    FeedbackDialogCancelListener(QuestionFeedbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
