/*
 * Load-more click handler for the image list dialog; loadPage requests the page at the current
 * pageIndex.
 */
package selnotia.widget;

import android.view.View;

class ImgLoadMoreClickListener implements View.OnClickListener{
    
    final UserImgListDialog owner;
    
    ImgLoadMoreClickListener(final UserImgListDialog dialog){
        owner = dialog;
        
    }
        
        public void onClick(View v) {owner.loadPage();}}
