/*
 * Reloads the emoji titles from resources, rebuilds the popup and shows it. The titles load first
 * because item clicks index emojiTitles by position.
 */
package selnotia.widget;

import android.view.View;

import selnotia.keshang.R;

 class EmojiTitleClickListener implements View.OnClickListener {
    final EmojiInputLayout layout;
    
    EmojiTitleClickListener(EmojiInputLayout layout){
        this.layout = layout;
    }
    
    public void onClick(View v) {
        layout.emojiTitles = layout.context.getResources().getStringArray(R.array.emoji_titles);
        
        layout.initEmojiPopWin();
        layout.showPopWin(true);
    }
}
