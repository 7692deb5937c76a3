/*
 * Default EmojiInputListener for an EmojiInputLayout; it only logs each selected emoji string
 * under the layout's tag.
 */
package selnotia.widget;

import selnotia.util.Logger;

class EmojiSelectListener implements EmojiInputLayout.EmojiInputListener{
    final EmojiInputLayout layout;
    
    EmojiSelectListener(EmojiInputLayout layout){
        this.layout = layout;
    }
    
    @Override
    public void onEmojiSelected(String emoji) {
        Logger.log(EmojiInputLayout.tag, "emoji:"+emoji);
    }
    
}
