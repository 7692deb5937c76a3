/*
 * Audio list refresh handler; loadPage retries the page at the current pageIndex.
 */
package selnotia.widget;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener{
    
    final UserAudioListDialog owner;
    
    RefreshClickListener2(final UserAudioListDialog dialog){
        owner = dialog;
        
    }
        
        public void onClick(View v) {owner.loadPage();}}
