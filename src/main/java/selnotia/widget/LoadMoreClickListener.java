/*
 * Load-more click handler for the audio list dialog; loadPage requests the page at the current
 * pageIndex.
 */
package selnotia.widget;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener{
    
    final UserAudioListDialog owner;
    
    LoadMoreClickListener(final UserAudioListDialog dialog){
        owner = dialog;
        
    }
        
        public void onClick(View v) {owner.loadPage();}}
