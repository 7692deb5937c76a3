/*
 * Dismisses the circle info dialog when Back is pressed down on its root view.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

class DismissKeyListener implements View.OnKeyListener {
    final CircleInfoPopWin popWin;
    
    DismissKeyListener(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
    
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            
            if (keyCode == KeyEvent.KEYCODE_BACK){
                popWin.popWin.dismiss();
            }
        }

        // Returns false even after dismissing, so the key event still reaches other handlers.
        return false;
    }
}
