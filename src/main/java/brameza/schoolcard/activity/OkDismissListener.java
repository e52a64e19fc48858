/*
 * Button listener that only dismisses its dialog; showAlertDialog uses it for the single OK
 * button.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

final class OkDismissListener implements
		DialogInterface.OnClickListener {
	
	final BaseActivity activity;
	OkDismissListener(BaseActivity baseActivity){
		this.activity=baseActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
