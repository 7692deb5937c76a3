/*
 * Ends a text layout's playback as failed, logging both codes; returning true marks the error
 * handled, so MediaPlayer skips the completion callback.
 */
package selnotia.widget;

import android.media.MediaPlayer;

class TextPlayErrorListener implements MediaPlayer.OnErrorListener{
    
    final AudioPlayText layout;
    
    TextPlayErrorListener(final AudioPlayText playText){
        layout = playText;
        
    }
        
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            layout.finishPlay(false,"error happen:what:"+what+" extra:"+extra);
            return true;
        }
    }
