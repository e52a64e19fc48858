/*
 * Reports the result of a phone number change on ChangeTelActivity. A message with what 0 holds a
 * success flag. On success the typed number is set on systemUser, the user is stored in
 * MyApplication under "systemUser", and the server's "msg" text is shown. On failure the sent
 * "msg" text is shown with cancel and confirm buttons. A message with what 1 shows an error with
 * one confirm button.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import brameza.schoolcard.util.MyApplication;

/**
 * 功能描述：处理ChangeTelActivity界面返回线程消息的Handler
 * 
 * 
 */
final class ChangeTelHandler extends Handler {
	final ChangeTelActivity activity;

	ChangeTelHandler(ChangeTelActivity changeTelActivity) {
		activity = changeTelActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String comResult = null;
		String message = null;
		// 判断内部消息传递参数，执行对应操作
		switch (msg.what) {
		case 0:
			activity.submitSucceeded = msg.getData().getBoolean("success");
			if (activity.submitSucceeded) {
				// Only a successful bind writes the entered number to the stored user.
				activity.systemUser.setPhone(activity.telInput.getText().toString());
				((MyApplication)(activity.getApplication())).putExtra("systemUser", activity.systemUser);
				try {
					comResult = msg.getData().getString("comResult");
					// If the reply is not JSON or has no "msg", only a toast appears, but the
					// number has already been saved above.
					JSONObject jsonObject = new JSONObject(comResult);
					new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt)).setIcon(R.drawable.schoolcard_error)
					.setMessage(jsonObject.getString("msg"))
					.setNeutralButton(activity.getResources().getString(R.string.schoolcard_powerfare_confirm),new ChangeTelEmptyListener(this)).show();  
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity,activity.getResources().getString(R.string.schoolcard_jsondate_error), Toast.LENGTH_SHORT).show();
				}
			}else{
				// 打开错误提示对话框
				if(!activity.isFinishing())
				{
					message= msg.getData().getString("msg");
					new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt)).setIcon(R.drawable.schoolcard_error)
					.setMessage(message)
					.setPositiveButton("取消", new ChangeTelCancelListener(this))
					.setNeutralButton(activity.getResources().getString(R.string.schoolcard_powerfare_confirm), new ChangeTelConfirmListener(this)).show(); 
				}
			}
			break;
		case 1:
			if(!activity.isFinishing())
			{
				message= msg.getData().getString("msg");
				new AlertDialog.Builder(activity)
				.setTitle(activity.getResources().getString(R.string.schoolcard_transrech_promt)).setIcon(R.drawable.schoolcard_error)
				.setMessage(message)
				.setPositiveButton("确认", new ChangeTelOkListener(this)).show();
			}
			break;
		}
		// submitDialog is dismissed only while the activity is alive. The loading bar is hidden in
		// either case.
		if (!activity.isFinishing()) {
			activity.submitDialog.dismiss();
		}
		activity.loadingBar.setVisibility(View.GONE);
	}
}
