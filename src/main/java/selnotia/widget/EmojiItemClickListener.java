/*
 * Turns a tapped grid position into a bracketed emoji title, hides the popup, then passes the text
 * to the layout's listener.
 */
package selnotia.widget;

import android.view.View;
import android.widget.AdapterView;

 class EmojiItemClickListener implements AdapterView.OnItemClickListener{
    final EmojiInputLayout layout;
    
    EmojiItemClickListener(EmojiInputLayout layout){
        this.layout = layout;
    }
    
    public void onItemClick(AdapterView<?> parent, View v, int position, long rowid){
        // For example, a title "smile" at that position becomes "[smile]"; position must lie
        // within emojiTitles.
        String emoji = "["+layout.emojiTitles[position]+"]";
        
        layout.showPopWin(false);
        
        layout.mListener.onEmojiSelected(emoji);
    }
}
