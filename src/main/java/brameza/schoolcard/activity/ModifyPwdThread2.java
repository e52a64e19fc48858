package brameza.schoolcard.activity;

import android.os.Message;

import brameza.util.StringUtils;
import brameza.core.api2.AccountApi;

/**
 * Validates the three password fields off the UI thread, calls changePassword only when all are
 * non-empty and the new and confirm values match, and always posts exactly one message to the
 * activity handler.
 */
final class ModifyPwdThread2 extends Thread {

  ModifyPwdThread2(ModifySPwdActivity paramModifySPwdActivity,
      String paramString) {
    super();
    activity = paramModifySPwdActivity;
    account = paramString;
  }

  public final void run() {
    Message localMessage = new Message();
    ModifySPwdActivity localModifySPwdActivity = activity;
    AccountApi localAccountApi = new AccountApi(
        ModifySPwdActivity.getAppConfig());
    // Input is trimmed, so a value of only spaces counts as empty.
    String str1 = activity.oldPasswordEdit.getText().toString().trim();
    String str2 = activity.newPasswordEdit.getText().toString().trim();
    String str3 = activity.confirmPasswordEdit.getText().toString().trim();
    if ((StringUtils.isEmpty(str1)) || (StringUtils.isEmpty(str2))
        || (StringUtils.isEmpty(str3))) {
      // An empty old password takes priority. Code 4 covers an empty new or confirm field, so code
      // 1 (mismatch) is only reached with all three filled.
      if (StringUtils.isEmpty(str1)) {
        localMessage.what = 0;
        activity.handler.sendMessage(localMessage);
      } else if ((StringUtils.isEmpty(str2)) || (StringUtils.isEmpty(str3))) {
        localMessage.what = 4;
        activity.handler.sendMessage(localMessage);
      }
    } else if (str2.equals(str3)) {
      // result is written before the message is sent, because the handler reads activity.result
      // for codes 2 and 3.
      activity.result = localAccountApi.changePassword(
          this.activity.getSessionToken(), this.account, str1, str2);
      if (activity.result.isSuccess()) {
        localMessage.what = 2;
        activity.handler.sendMessage(localMessage);
      } else {
        localMessage.what = 3;
        activity.handler.sendMessage(localMessage);
      }
    } else {
      localMessage.what = 1;
      activity.handler.sendMessage(localMessage);
    }
  }

  private final String account;
  final ModifySPwdActivity activity;
}
