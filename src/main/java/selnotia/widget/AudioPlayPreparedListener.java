/*
 * Once the media player is prepared, marks the layout as playing and resets its played time to
 * zero. It then shows the pause icon, starts playback and starts a new PlayThread.
 */
package selnotia.widget;

import android.media.MediaPlayer;

import selnotia.keshang.R;

class AudioPlayPreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioPlayMiniLayout layout;
	
	AudioPlayPreparedListener(AudioPlayMiniLayout playlayout)
	{
		layout = playlayout;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		layout.playing = true;
		layout.playedTime = 0L;
		layout.playButton.setBackgroundDrawable(layout.getResources().getDrawable(R.drawable.home_commercial_pause));
		layout.player.start();
		layout.new PlayThread().start();
	}
}
