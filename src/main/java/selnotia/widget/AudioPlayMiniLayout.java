/*
 * Shows a voice's length and a play/pause button, and plays the voice with a MediaPlayer once
 * AudioNetUtil has fetched it to a local file. A press calls play, which either starts a load or
 * ends the current load or play through notifyStatus. When the file arrives, onAudioLoaded builds
 * and prepares the player. The state field ties these steps together, and notifyStatus returns
 * every path to idle and frees the player.
 */
package selnotia.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.audio.AudioNetUtil;

import selnotia.keshang.R;

/** A small voice player: a play / pause button and the length; fetches the voice on the first play. */
public class AudioPlayMiniLayout extends LinearLayout {
	static final String TAG = "AudioPlayMiniLayout-TAG";
	/**
	 * state is idleState or busyState; busy covers both loading and playing, so a press during the
	 * load also stops.
	 */
	final int idleState = 0;
	final int busyState = 1;
	int state = idleState;
	Context context;
	/**
	 * Created with the view, so posted runnables run on the looper of the thread that constructs
	 * it.
	 */
	Handler handler = new Handler();
	AudioNetUtil netUtil;
	String audioId = null;
	boolean hasAudio = false;
	/**
	 * volatile because PlayThread reads it on its own thread; clearing it in notifyStatus ends
	 * that loop after at most one 500 ms sleep.
	 */
	volatile boolean playing = false;
	long playedTime = 0L;
	MediaPlayer player = null;
	View playButton;
	TextView lengthView;

	public AudioPlayMiniLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.audio_play_mini, this);
		playButton = findViewById(R.id.play_button);
		lengthView = (TextView) findViewById(R.id.length);
		playButton.setOnClickListener(new PlayMiniClickListener(this));
		netUtil = new AudioNetUtil(context);
	}

	public void setAudio(String id, long seconds) {
		audioId = id;
		hasAudio = id != null && id.length() > 0;
		// The length shows with a trailing double quote, e.g. 12 seconds reads 12".
		lengthView.setText(seconds + "\"");
	}

	/** Starts the voice, or stops it when it is loading or playing. */
	void play() {
		// A second press while loading or playing counts as a stop; success true means no toast is
		// shown.
		if (state != idleState) {
			notifyStatus(true, "stopped");
			return;
		}
		state = busyState;
		netUtil.loadAudio(audioId, new AudioPlayLoadListener(this));
	}

	void onAudioLoaded(String localFile) {
		// A stop pressed during the load has already set state back to idle, so the fetched file
		// is ignored.
		if (state == idleState)
			return;
		if (localFile == null) {
			notifyStatus(false, context.getString(R.string.audio_load_failed));
			return;
		}
		player = new MediaPlayer();
		player.setOnPreparedListener(new AudioPlayPreparedListener(this));
		player.setOnCompletionListener(new AudioPlayCompletionListener(this));
		player.setOnErrorListener(new AudioPlayErrorListener(this));
		try {
			player.setDataSource(localFile);
			player.prepareAsync();
		} catch (Exception e) {
			// The concatenation turns a null exception message into the text null instead of
			// handing null to the toast.
			notifyStatus(false, "" + e.getMessage());
		}
	}

	/** The end of a play: back to the play button; a failure is told. */
	void notifyStatus(boolean success, String msg) {
		playing = false;
		state = idleState;
		if (player != null) {
			player.release();
			player = null;
		}
		playButton.setBackgroundResource(R.drawable.home_commercial_play);
		if (!success)
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Counts the time played while playing. */
	class PlayThread extends Thread {
		public void run() {
			while (playing) {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					return;
				}
				// Each pass adds a fixed 500 ms rather than measuring, so after three passes
				// playedTime reads 1500.
				playedTime += 500;
				handler.post(new MiniLayoutNoopRunnable(AudioPlayMiniLayout.this));
			}
		}
	}
}
