/*
 * Click handler for one image row: it hands that row's imageId to the owning dialog's finishWith,
 * which closes the dialog and reports it.
 */
package selnotia.widget;

import android.view.View;

class ImgItemClickListener implements View.OnClickListener{
    
    final UserImgListDialog.ImgListAdapter adapter;
    final UserImgListDialog.ImgItem item;
    
    ImgItemClickListener(final UserImgListDialog.ImgListAdapter listAdapter, final UserImgListDialog.ImgItem imgItem){
        adapter = listAdapter;
        item = imgItem;
    }
        
        public void onClick(View v) {adapter.owner.finishWith(item.imageId);}}
