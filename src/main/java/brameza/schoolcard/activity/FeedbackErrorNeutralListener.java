/*
 * Its click body is empty, so pressing the button only brings the dialog's built-in dismissal.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class FeedbackErrorNeutralListener implements DialogInterface.OnClickListener {
    final QuestionFeedbackHandler handler;

    FeedbackErrorNeutralListener(QuestionFeedbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
