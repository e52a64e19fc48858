/*
 * Shows the outcome of a password change sent by ModifyPwdThread. Each message first dismisses the
 * progress dialog and clears the busy flag, then maps its code to a dialog. Codes 0 and 4 report
 * an empty old or new password, 1 a mismatch, 3 a server failure with its message, and 2 success
 * as a confirm dialog. All three password fields are made focusable again whatever the code.
 */
package brameza.schoolcard.activity;

import android.os.Handler;
import android.os.Message;

final class ModifyPwdHandler extends Handler {
	final ModifyPwdActiviy activity;

	ModifyPwdHandler(ModifyPwdActiviy activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		activity.progressDialog.dismiss();
		ModifyPwdActiviy.resetBusy(activity);
		switch (message.what) {
		case 0:
			activity.showAlertDialog("修改密码", "原密码不能空",
					R.drawable.schoolcard_error);
			break;

		case 1:
			activity.showAlertDialog("修改密码", "两次输入密码不一致",
					R.drawable.schoolcard_error);
			break;

		case 2:
			activity.showConfirmDialog("修改密码", activity.result.getMessage(),
					activity);
			break;

		case 3:
			activity.showAlertDialog("修改密码", activity.result.getMessage(),
					R.drawable.schoolcard_error);
			break;

		case 4:
			activity.showAlertDialog("修改密码", "新密码不能空",
					R.drawable.schoolcard_error);
			break;

		default:
			break;
		}
		ModifyPwdActiviy.setViewFocusable(activity.oldPwdEdit, true);
		ModifyPwdActiviy.setViewFocusable(activity.newPwdEdit, true);
		ModifyPwdActiviy.setViewFocusable(activity.confirmPwdEdit, true);
	}
}
