/*
 * Ends a mini layout's playback as successful, then sets playedTime to totalTime after finishPlay
 * returns, so progress ends at the full length.
 */
package selnotia.widget;

import android.media.MediaPlayer;

class MiniPlayCompletionListener implements MediaPlayer.OnCompletionListener{
    
    final AudioPlayMiniLayout2 layout;
    
    MiniPlayCompletionListener(final AudioPlayMiniLayout2 miniLayout){
        layout = miniLayout;
        
    }
        
        @Override
        public void onCompletion(MediaPlayer player) {
            layout.finishPlay(true,"play complete");
            layout.playedTime = layout.totalTime;
        }
    }
