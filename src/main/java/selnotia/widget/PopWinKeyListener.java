/*
 * Back key handler for the preview dialog: on release of an uncanceled Back press it stops the
 * player, dismisses the dialog and consumes the event; the press-down and other keys return false.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PopWinKeyListener implements DialogInterface.OnKeyListener{
    
    final AudioPreviewPopWin popWin;
    
    PopWinKeyListener(final AudioPreviewPopWin previewPopWin){
        popWin = previewPopWin;
    }
        
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP&& !event.isCanceled()) {
                if(popWin.playLayout != null)popWin.playLayout.stopPlay();
                dialog.dismiss();
                return true;
            }
            return false;
        }
    }
