/*
 * Ends a text layout's playback as successful, then sets playedTime to totalTime after finishPlay
 * returns, so progress ends at full length.
 */
package selnotia.widget;

import android.media.MediaPlayer;

class TextPlayCompletionListener implements MediaPlayer.OnCompletionListener{
    
    final AudioPlayText layout;
    
    TextPlayCompletionListener(final AudioPlayText playText){
        layout = playText;
        
    }
        
        @Override
        public void onCompletion(MediaPlayer player) {
            layout.finishPlay(true,"play complete");
            layout.playedTime = layout.totalTime;
        }
    }
