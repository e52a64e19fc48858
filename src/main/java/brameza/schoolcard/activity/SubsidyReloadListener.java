/*
 * Dialog button handler: the reload uses the index before it is decremented, so pageIndex 5
 * requests page 5 and leaves the index at 4.
 */
package brameza.schoolcard.activity;

import android.content.DialogInterface;

 final class SubsidyReloadListener implements DialogInterface.OnClickListener {

	final AllSubsidyHandler owner;
	
	 SubsidyReloadListener(AllSubsidyHandler handler) {
			owner = handler;
			
	}

	 @Override
     public final void onClick(DialogInterface dialog, int which) {
          // 按当前页码重新加载，然后页码减一
		 owner.activity.loadSubsidy(owner.activity.accountNo, owner.activity.pageIndex, owner.activity.pageSize);
		 owner.activity.pageIndex--;
     }
 }
