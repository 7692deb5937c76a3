/*
 * Starts playback once the MediaPlayer is prepared: it sets playing, resets playedTime, swaps in
 * and starts the playing animation, starts the player, then a ProgressThread that sees these
 * values.
 */
package selnotia.widget;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import selnotia.keshang.R;

class MiniPlayPreparedListener implements MediaPlayer.OnPreparedListener{
    
    final AudioPlayMiniLayout2 layout;
    
    MiniPlayPreparedListener(final AudioPlayMiniLayout2 miniLayout){
        layout = miniLayout;
        
    }
        
        @Override
        public void onPrepared(MediaPlayer player) {
            layout.playing = true;
            layout.playedTime = 0;
            // The background is set first because the next line casts it to AnimationDrawable.
            layout.iconView.setBackgroundResource(R.anim.dgc_pindao_audio_playing);
            ((AnimationDrawable)layout.iconView.getBackground()).start();
            layout.player.start();
            layout.new ProgressThread().start();
        }
    }
