/*
 * Preview dialog button handler: stops the player showPreview last created, read at click time,
 * and does nothing when there is none.
 */
package selnotia.widget;

import android.view.View;

class PopWinCancelListener implements View.OnClickListener{
    
    final AudioPreviewPopWin popWin;
    
    PopWinCancelListener(final AudioPreviewPopWin previewPopWin){
        popWin = previewPopWin;
    }
        
        @Override
        public void onClick(View v) {
            if(popWin.playLayout != null)popWin.playLayout.stopPlay();
        }
    }
