/*
 * Has an empty click body, so pressing this button only triggers AlertDialog's own dismissal of
 * the dialog.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class FeedbackDialogNeutralListener implements DialogInterface.OnClickListener {
    final QuestionFeedbackHandler handler;

    FeedbackDialogNeutralListener(QuestionFeedbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
