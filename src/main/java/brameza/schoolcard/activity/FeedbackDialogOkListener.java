/*
 * Closes the dialog when its button is pressed, whatever the button index passed in.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class FeedbackDialogOkListener implements DialogInterface.OnClickListener {
    final QuestionFeedbackHandler handler;

    FeedbackDialogOkListener(QuestionFeedbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
