package selnotia.widget;

import android.graphics.drawable.Drawable;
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
		Drawable drawable = layout.getResources().getDrawable(R.drawable.home_commercial_pause);
		layout.playButton.setBackgroundDrawable(drawable);
		layout.player.start();
		AudioPlayMiniLayout.PlayThread thread = layout.new PlayThread();
		thread.start();
	}
}
