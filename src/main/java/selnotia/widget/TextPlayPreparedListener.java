/*
 * Starts playback once prepared: sets playing, resets playedTime, swaps in and starts the playing
 * animation, starts the player, then a ProgressThread.
 */
package selnotia.widget;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import selnotia.keshang.R;

class TextPlayPreparedListener implements MediaPlayer.OnPreparedListener{
    
    final AudioPlayText layout;
    
    TextPlayPreparedListener(final AudioPlayText playText){
        layout = playText;
        
    }
        
        @Override
        public void onPrepared(MediaPlayer player) {
            layout.playing = true;
            layout.playedTime = 0;
            // The background is set first because the next line casts it to AnimationDrawable.
            layout.iconView.setBackgroundResource(R.anim.voice_text_playing);
            ((AnimationDrawable)layout.iconView.getBackground()).start();
            layout.player.start();
            layout.new ProgressThread().start();
        }
    }
