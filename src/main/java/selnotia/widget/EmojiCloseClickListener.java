/*
 * Close button handler that hides the emoji popup of its EmojiInputLayout through
 * showPopWin(false).
 */
package selnotia.widget;

import android.view.View;

 class EmojiCloseClickListener implements View.OnClickListener {
    final EmojiInputLayout layout;
    
    EmojiCloseClickListener(EmojiInputLayout layout){
        this.layout = layout;
    }
    
    public void onClick(View view) {
        layout.showPopWin(false);
    }
}
