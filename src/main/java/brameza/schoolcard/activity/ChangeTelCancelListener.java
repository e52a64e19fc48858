/*
 * Cancel button of the bind-failure dialog in ChangeTelHandler; it only dismisses the dialog, and
 * the entered number stays unsaved.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：ChangeTelHandler响应取消功能监听类
 * 
 * 
 */
final class ChangeTelCancelListener implements DialogInterface.OnClickListener {
	final ChangeTelHandler handler;
	ChangeTelCancelListener(ChangeTelHandler changeTelHandler) {
		this.handler = changeTelHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
