/*
 * Reports the result of a feedback submission in dialogs on the handler's thread. what 0 carries a
 * success flag; on success, the msg field of the comResult JSON is shown with a confirm button,
 * and otherwise the bundle's msg is shown with cancel and confirm buttons. what 1 shows the
 * bundle's msg with a single confirm button. After the switch, the progress bar is hidden and the
 * progress dialog is closed if the activity is still alive.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class QuestionFeedbackHandler extends Handler {
    final QuestionAndFeedbackActivity activity;
    QuestionFeedbackHandler(QuestionAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The submitting field receives the reply's success flag.
                this.activity.submitting = msg.getData().getBoolean("success");
                // The input box is cleared on every what 0 reply, success or not.
                this.activity.contentEdit.setText("");
                if (this.activity.submitting) {
                    JSONObject jsonObject;
                    try {
                        String jsonString = msg.getData().getString("comResult");
                        // A malformed comResult or a missing msg key throws JSONException, and a
                        // toast is shown instead of the dialog.
                        jsonObject = new JSONObject(jsonString);
                        String msg1 = jsonObject.getString("msg");
                        new AlertDialog.Builder(activity)
                                .setTitle(this.activity.getResources().getString(R.string.schoolcard_transrech_promt1))
                                .setIcon(R.drawable.schoolcard_right)
                                .setMessage(msg1)
                                .setNeutralButton(this.activity.getResources().getString(R.string.schoolcard_powerfare_confirm), new FeedbackDialogNeutralListener(this))
                                .show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this.activity,
                                this.activity.getResources().getString(R.string.schoolcard_jsondate_error),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A dialog is built only while the activity is not finishing, since showing
                    // one on a closing window can throw.
                    if (!this.activity.isFinishing()) {
                        new AlertDialog.Builder(activity)
                                .setTitle(this.activity.getResources().getString(R.string.schoolcard_transrech_promt))
                                .setIcon(R.drawable.schoolcard_error)
                                .setMessage(msg.getData().getString("msg"))
                                .setPositiveButton("取消", new FeedbackDialogCancelListener(this))
                                .setNeutralButton(this.activity.getResources().getString(R.string.schoolcard_powerfare_confirm), new FeedbackErrorNeutralListener(this))
                                .show();
                    }
                }
                break;
            case 1: // 获取结果失败
                if (!this.activity.isFinishing()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(this.activity.getResources().getString(R.string.schoolcard_transrech_promt))
                            .setIcon(R.drawable.schoolcard_error)
                            .setMessage(msg.getData().getString("msg"))
                            .setPositiveButton("确认", new FeedbackDialogOkListener(this))
                            .show();
                }
                break;
        }
        // Reached for every what code, including unknown ones that only run these lines; the
        // dialog is dismissed only while the activity is not finishing.
        if (!this.activity.isFinishing())
            this.activity.progressDialog.dismiss();
        this.activity.progressBar.setVisibility(View.GONE);
    }

}
