/*
 * Dialog button handler that only dismisses the subsidy notice dialog; no page index or list state
 * changes.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

/**
 * 关闭补贴提示对话框
 */
 final class SubsidyDialogCancelListener implements DialogInterface.OnClickListener {
	 
	 SubsidyDialogCancelListener (AllSubsidyHandler handler){
		 owner = handler;
	 }
	 
	 final AllSubsidyHandler owner;

	
	 @Override
	  public final void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
	 }

}
