/*
 * Keeps the subsidy list's load-more footer in step with scrolling: onScroll records where the
 * visible rows end and drops the footer while rows remain below, and onScrollStateChanged adds it
 * back once scrolling stops at the end of the data.
 */
package brameza.schoolcard.activity;

import android.view.View;
import android.widget.AbsListView;

final class SubsidyListScrollListener implements AbsListView.OnScrollListener {

	final AllSubsidyTrjn_ContentActivity owner;
	
	SubsidyListScrollListener(AllSubsidyTrjn_ContentActivity activity){
		
		owner = activity;
		
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		  // This field holds the index past the last visible row.
		  owner.visibleEnd = firstVisibleItem + visibleItemCount;
	        // 是否显示底部item
		  if(totalItemCount>owner.visibleEnd+1){
			  // 如果显示的话将其从list.foolterView的中移出
			  if(totalItemCount > 0){
				// Example: first 4 and count 8 give visibleEnd 12, so the footer is removed only
				// when totalItemCount is 14 or more.
				if( owner.listView.getFooterViewsCount() > 0) {
					owner.listView.removeFooterView( owner.footerView);
					owner.adapter.notifyDataSetChanged();
				}
			  }
		  }
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when the list is idle and visibleEnd is at or past the adapter's count.
		if (owner.visibleEnd >= owner.adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && owner.adapter.getCount() <= owner.visibleEnd) {
            // Checking the footer count keeps the footer from being added twice.
            if (owner.listView.getFooterViewsCount() == 0){

            	 owner.footerView.setVisibility(View.VISIBLE);
            	 
                 owner.listView.addFooterView( owner.footerView);
                 owner.adapter.notifyDataSetChanged();
             }
            
            // The footer button moves the page index and triggers the fetch.
            owner.adapter.notifyDataSetChanged();


        }
		
	}

}
