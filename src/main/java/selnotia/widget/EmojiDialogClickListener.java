/*
 * Click handler that closes the emoji dialog held by the given EmojiInputLayout.
 */
package selnotia.widget;

import android.view.View;

 class EmojiDialogClickListener implements View.OnClickListener {
    final EmojiInputLayout layout;
    
    EmojiDialogClickListener(EmojiInputLayout layout){
        this.layout = layout;
    }
    
    public void onClick(View v) {
        layout.emojiDialog.close();
    }
}
