/*
 * Shows a voice clip's length and plays the clip on request: play() marks loading and asks
 * AudioNetUtil for a local file, onAudioLoaded builds a MediaPlayer and prepares it
 * asynchronously, and finishPlay releases the player and restores the still icon. The loading and
 * playing flags and the player field together decide whether play() starts or stops. Listeners for
 * each step come from overridable factory methods. ProgressThread counts playback time on a
 * background thread.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.audio.AudioNetUtil;

import selnotia.audio.AudioLoadListener;
import selnotia.keshang.R;

/** A voice icon with its length: a tap fetches and plays the voice, the icon waves while it plays. */
public class AudioPlayMiniLayout2 extends LinearLayout {
	static final String TAG = "AudioPlayMiniLayout2-TAG";
	Context context;
	Handler handler = new Handler();
	AudioNetUtil netUtil;
	String audioId = null;
	boolean hasAudio = false;
	boolean loading = false;
	/**
	 * Volatile because ProgressThread reads it off the main thread.
	 */
	volatile boolean playing = false;
	/**
	 * Milliseconds; setAudio turns 12 seconds into a totalTime of 12000.
	 */
	long playedTime = 0;
	long totalTime = 0;
	MediaPlayer player = null;
	ImageView iconView;
	TextView lengthView;

	public AudioPlayMiniLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.audio_play_icon, this);
		iconView = (ImageView) findViewById(R.id.icon);
		lengthView = (TextView) findViewById(R.id.length);
		setOnClickListener(newClickListener());
		netUtil = new AudioNetUtil(context);
	}

	/** The listeners of each step (AudioPlayText has its own). */
	OnClickListener newClickListener() {
		return new MiniPlayClickListener(this);
	}

	AudioLoadListener newLoadListener() {
		return new MiniLoadCompleteListener(this);
	}

	void listen(MediaPlayer player) {
		player.setOnPreparedListener(new MiniPlayPreparedListener(this));
		player.setOnCompletionListener(new MiniPlayCompletionListener(this));
		player.setOnErrorListener(new MiniPlayErrorListener(this));
	}

	Runnable newTickRunnable() {
		return new MiniNoopRunnable(this);
	}

	public void setAudio(String id, long seconds) {
		audioId = id;
		hasAudio = id != null && id.length() > 0;
		totalTime = seconds * 1000;
		// Seconds and a double quote, e.g. 12 shows as 12".
		lengthView.setText(seconds + "\"");
	}

	/** Starts the voice, or stops it when it is loading or playing. */
	void play() {
		// Any of the three means a play is under way, so this press stops it; success true shows
		// no toast.
		if (loading || playing || player != null) {
			finishPlay(true, "stopped");
			return;
		}
		loading = true;
		netUtil.loadAudio(audioId, newLoadListener());
	}

	void onAudioLoaded(String localFile) {
		// A file arriving after finishPlay cleared loading is dropped, so a stopped play stays
		// stopped.
		if (!loading)
			return;
		loading = false;
		if (localFile == null) {
			finishPlay(false, context.getString(R.string.audio_load_failed));
			return;
		}
		player = new MediaPlayer();
		listen(player);
		try {
			player.setDataSource(localFile);
			player.prepareAsync();
		} catch (Exception e) {
			// Concatenation turns a null exception message into the text "null" for the toast.
			finishPlay(false, "" + e.getMessage());
		}
	}

	/** The end of a play: the still icon again; a failure is told. */
	void finishPlay(boolean success, String msg) {
		loading = false;
		playing = false;
		// Nulling after release lets the next play() start fresh instead of stopping.
		if (player != null) {
			player.release();
			player = null;
		}
		if (iconView.getBackground() instanceof AnimationDrawable)
			((AnimationDrawable) iconView.getBackground()).stop();
		iconView.setBackgroundResource(R.drawable.voice_icon);
		if (!success)
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Counts the time played while playing. */
	class ProgressThread extends Thread {
		public void run() {
			// With totalTime 3000 this ticks at most six times (500 up to 3000); playedTime is not
			// reset here.
			while (playing && playedTime < totalTime) {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					return;
				}
				playedTime += 500;
				// The handler runs each tick on the thread that built the view.
				handler.post(newTickRunnable());
			}
		}
	}
}
