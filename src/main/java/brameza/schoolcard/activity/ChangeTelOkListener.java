/*
 * Confirm button of the error dialog that ChangeTelHandler shows for a message with what 1; it
 * only dismisses that dialog.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：修改电话失败提示框确认按钮监听类，关闭对话框
 * 
 * 
 */
final class ChangeTelOkListener implements DialogInterface.OnClickListener {
	final ChangeTelHandler handler;

	ChangeTelOkListener(ChangeTelHandler changeTelHandler) {
		this.handler = changeTelHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
