/*
 * Refresh click handler for the image list dialog; loadPage requests the page at the current
 * pageIndex again.
 */
package selnotia.widget;

import android.view.View;

class ImgRefreshClickListener implements View.OnClickListener{
    
    final UserImgListDialog owner;
    
    ImgRefreshClickListener(final UserImgListDialog dialog){
        owner = dialog;
        
    }
        
        public void onClick(View v) {owner.loadPage();}}
