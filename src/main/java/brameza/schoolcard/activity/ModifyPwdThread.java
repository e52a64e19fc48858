/*
 * Validates the three password fields and, when they pass, calls changeQueryPassword on a worker
 * thread, then posts a code to ModifyPwdHandler. The empty checks come before the match check. The
 * server is contacted only when all fields are filled and the new and confirm values match.
 */
package brameza.schoolcard.activity;

import android.os.Message;

import brameza.util.StringUtils;
import brameza.core.api2.CardService;

final class ModifyPwdThread extends Thread {
	final ModifyPwdActiviy activity;

	ModifyPwdThread(ModifyPwdActiviy activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		Message message = new Message();
		String serverUrl = ModifyPwdActiviy.getAppConfig();
		CardService cardservice = new CardService(serverUrl);
		String oldPwd = activity.oldPwdEdit.getText().toString().trim();
		String newPwd = activity.newPwdEdit.getText().toString().trim();
		String confirmPwd = activity.confirmPwdEdit.getText().toString().trim();
		if (!StringUtils.isEmpty(oldPwd) && !StringUtils.isEmpty(newPwd)
				&& !StringUtils.isEmpty(confirmPwd)) {
			if (newPwd.equals(confirmPwd)) {
				// result is written before the message is sent, so the handler's codes 2 and 3
				// read the ComResult set by this run.
				activity.result = cardservice.changeQueryPassword(
						activity.getSessionToken(), oldPwd, newPwd);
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
		} else if (StringUtils.isEmpty(oldPwd)) {
			message.what = 0;
			activity.handler.sendMessage(message);
		} else if (StringUtils.isEmpty(newPwd) || StringUtils.isEmpty(confirmPwd)) {
			message.what = 4;
			activity.handler.sendMessage(message);
		}
	}
}
