/*
 * Footer click handler that increments the page index before loading, so index 1 becomes 2 and
 * page 2 is requested.
 */
package brameza.schoolcard.activity;

import android.view.View;

 final class SubsidyNextPageListener implements View.OnClickListener {
	 
	 final AllSubsidyTrjn_ContentActivity owner;
	 
	 SubsidyNextPageListener(AllSubsidyTrjn_ContentActivity activity){
		 owner = activity;
	 }


	@Override
	public final void onClick(View v) {
		 // 下一页
		 owner.pageIndex++;
		 owner.loadSubsidy(owner.accountNo, owner.pageIndex, owner.pageSize);
	
		
	}
}
