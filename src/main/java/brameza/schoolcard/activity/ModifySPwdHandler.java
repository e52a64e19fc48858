/*
 * Runs on the UI thread when the password-change worker reports back, turning each result code
 * into an alert or confirm dialog on ModifySPwdActivity. It clears the shared request state first
 * and re-enables the three password fields last, whatever the code.
 */
package brameza.schoolcard.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the result codes posted by ModifySPwdThread on the UI thread: 0 empty old password, 4
 * empty new or confirm password, 1 mismatch, 2 server success, 3 server failure.
 */
final class ModifySPwdHandler extends Handler {

  ModifySPwdHandler(ModifySPwdActivity activity) {
    super();
    this.activity = activity;
  }

  public final void handleMessage(Message message) {
    super.handleMessage(message);
    // The cleanup runs before the switch, so an unknown code still closes the progress dialog and
    // lets a new request start.
    activity.progressDialog.dismiss();
    activity.requesting = false;
    switch (message.what) {
    default:
      break;
    case 0:
      activity.showAlertDialog("修改密码", "原密码不能空", R.drawable.schoolcard_error);
      break;
    case 4:
      activity.showAlertDialog("修改密码", "新密码不能空", R.drawable.schoolcard_error);
      break;
    case 1:
      activity.showAlertDialog("修改密码", "两次输入密码不一致", R.drawable.schoolcard_error);
      break;
    case 2:
      // Codes 2 and 3 read their text from activity.result, so it must be set before either is
      // sent; the activity itself serves as the confirm listener.
      activity.showConfirmDialog("修改密码", activity.result.getMessage(), activity);
      break;
    case 3:
      activity.showAlertDialog("修改密码", activity.result.getMessage(), R.drawable.schoolcard_error);
      break;
    }
    ModifySPwdActivity.setViewFocusable(activity.oldPasswordEdit, true);
    ModifySPwdActivity.setViewFocusable(activity.newPasswordEdit, true);
    ModifySPwdActivity.setViewFocusable(activity.confirmPasswordEdit, true);
  }

  final ModifySPwdActivity activity;
}
