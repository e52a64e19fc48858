/*
 * Confirm button of the success dialog that ChangeTelHandler shows after a bind; the click runs no
 * code, since the number is already saved.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：提交成功提示框确认按钮监听类
 * 
 * 
 */
final class ChangeTelEmptyListener implements DialogInterface.OnClickListener {
	final ChangeTelHandler handler;
	ChangeTelEmptyListener(ChangeTelHandler changeTelHandler) {
		this.handler = changeTelHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
