/*
 * Hides the emoji popup when Back goes down on the view this listener is attached to, and logs the
 * press.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

import selnotia.util.Logger;

 class EmojiBackKeyListener implements View.OnKeyListener {
    final EmojiInputLayout layout;
    
    EmojiBackKeyListener(EmojiInputLayout layout){
        this.layout = layout;
    }
    
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            
            if (keyCode == KeyEvent.KEYCODE_BACK){
                Logger.log(EmojiInputLayout.tag, "backpressed!");
                
                layout.showPopWin(false);
                
            }
        }

        // Only returns false, so Back still reaches other listeners after the popup is hidden.
        return false;
    }
}
