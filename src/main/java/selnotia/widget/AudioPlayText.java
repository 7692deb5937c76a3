package selnotia.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import selnotia.audio.AudioLoadListener;

/** A voice within text: icon and length; a tap fetches and plays the voice, the icon waves while it plays. */
public class AudioPlayText extends AudioPlayMiniLayout2 {
	static final String TAG = "AudioPlayText-TAG";

	public AudioPlayText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	OnClickListener newClickListener() {
		return new TextPlayClickListener(this);
	}

	AudioLoadListener newLoadListener() {
		return new TextLoadCompleteListener(this);
	}

	void listen(MediaPlayer player) {
		player.setOnPreparedListener(new TextPlayPreparedListener(this));
		player.setOnCompletionListener(new TextPlayCompletionListener(this));
		player.setOnErrorListener(new TextPlayErrorListener(this));
	}

	Runnable newTickRunnable() {
		return new TextNoopRunnable(this);
	}
}
