/*
 * Confirm button of the bind-failure dialog in ChangeTelHandler; its click body is empty, so it
 * adds no work to the dialog's own handling.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 功能描述：确认按钮监听类
 * 
 * 
 */
final class ChangeTelConfirmListener implements DialogInterface.OnClickListener {
	final ChangeTelHandler handler;
	ChangeTelConfirmListener(ChangeTelHandler changeTelHandler) {
		this.handler = changeTelHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
