/*
 * Thread whose run checks the three password fields of a ModifySPwdActivity and, when they pass,
 * calls AccountApi.changePassword, then reports the outcome to the activity's handler as a message
 * code. The codes are 0 when the old password is empty, 4 when the new or confirm field is empty,
 * 1 when the new and confirm values differ, 2 on success and 3 on a failed change.
 */
package brameza.schoolcard.activity;

import android.os.Message;

import brameza.util.StringUtils;
import brameza.core.api2.AccountApi;

final class ModifySPwdThread extends Thread {

  ModifySPwdThread(ModifySPwdActivity activity,
      String account) {
    super();
    this.activity = activity;
    this.account = account;
  }

  public final void run() {
    Message message = new Message();
    AccountApi accountApi = new AccountApi(
        ModifySPwdActivity.getAppConfig());
    String oldPwd = activity.oldPasswordEdit.getText().toString().trim();
    String newPwd = activity.newPasswordEdit.getText().toString().trim();
    String confirmPwd = activity.confirmPasswordEdit.getText().toString().trim();
    // Emptiness is checked before the comparison, so an empty new password never reaches
    // changePassword; an empty old password gives code 0 whatever the other fields hold.
    if ((StringUtils.isEmpty(oldPwd)) || (StringUtils.isEmpty(newPwd))
        || (StringUtils.isEmpty(confirmPwd))) {
      if (StringUtils.isEmpty(oldPwd)) {
        message.what = 0;
        activity.handler.sendMessage(message);
      } else if ((StringUtils.isEmpty(newPwd)) || (StringUtils.isEmpty(confirmPwd))) {
        message.what = 4;
        activity.handler.sendMessage(message);
      }
    } else if (newPwd.equals(confirmPwd)) {
      // The result is stored on the activity before the message is sent, so the handler has it
      // when it handles code 2 or 3.
      activity.result = accountApi.changePassword(
          this.activity.getSessionToken(), this.account, oldPwd, newPwd);
      if (activity.result.isSuccess()) {
        message.what = 2;
        activity.handler.sendMessage(message);
      } else {
        message.what = 3;
        activity.handler.sendMessage(message);
      }
    } else {
      message.what = 1;
      activity.handler.sendMessage(message);
    }
  }

  private final String account;
  final ModifySPwdActivity activity;
}
