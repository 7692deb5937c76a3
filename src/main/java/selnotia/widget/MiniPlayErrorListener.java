/*
 * Ends a mini layout's playback as failed, with both error codes in the message; returning true
 * marks the error handled, so MediaPlayer skips its completion callback.
 */
package selnotia.widget;

import android.media.MediaPlayer;

class MiniPlayErrorListener implements MediaPlayer.OnErrorListener{
    
    final AudioPlayMiniLayout2 layout;
    
    MiniPlayErrorListener(final AudioPlayMiniLayout2 miniLayout){
        layout = miniLayout;
        
    }
        
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            layout.finishPlay(false,"error happen:what:"+what+" extra:"+extra);
            return true;
        }
    }
