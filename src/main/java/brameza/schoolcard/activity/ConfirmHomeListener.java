/*
 * Listener for the confirm dialog's button: it dismisses the dialog and then opens MainActivity.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.content.DialogInterface;

final class ConfirmHomeListener implements
	DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final Context context;
	/**
	 * Always true, so confirming always returns to MainActivity.
	 */
	private final boolean autoHome = true;
	
	ConfirmHomeListener (BaseActivity baseActivity, Context context){
		this.activity=baseActivity;
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
	if(autoHome){
	// The context captured from showConfirmDialog is used to build the intent.
	activity.startMainActivity(context);
	}
	}
}
