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

import selnotia.keshang.R;

/** A voice within text: icon and length; a tap fetches and plays the voice, the icon waves while it plays. */
public class AudioPlayText extends LinearLayout {
	static final String TAG = "AudioPlayText-TAG";
	Context context;
	Handler handler = new Handler();
	AudioNetUtil netUtil;
	String audioId = null;
	boolean hasAudio = false;
	boolean loading = false;
	volatile boolean playing = false;
	long playedTime = 0;
	long totalTime = 0;
	MediaPlayer player = null;
	ImageView iconView;
	TextView lengthView;

	public AudioPlayText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.audio_play_icon, this);
		iconView = (ImageView) findViewById(R.id.icon);
		lengthView = (TextView) findViewById(R.id.length);
		setOnClickListener(new TextPlayClickListener(this));
		netUtil = new AudioNetUtil(context);
	}

	public void setAudio(String id, long seconds) {
		audioId = id;
		hasAudio = id != null && id.length() > 0;
		totalTime = seconds * 1000;
		lengthView.setText(seconds + "\"");
	}

	/** Starts the voice, or stops it when it is loading or playing. */
	void play() {
		if (loading || playing) {
			finishPlay(true, "stopped");
			return;
		}
		loading = true;
		netUtil.loadAudio(audioId, new TextLoadCompleteListener(this));
	}

	void onAudioLoaded(String localFile) {
		if (!loading)
			return;
		loading = false;
		if (localFile == null) {
			finishPlay(false, context.getString(R.string.audio_load_failed));
			return;
		}
		player = new MediaPlayer();
		player.setOnPreparedListener(new TextPlayPreparedListener(this));
		player.setOnCompletionListener(new TextPlayCompletionListener(this));
		player.setOnErrorListener(new TextPlayErrorListener(this));
		try {
			player.setDataSource(localFile);
			player.prepareAsync();
		} catch (Exception e) {
			finishPlay(false, "" + e.getMessage());
		}
	}

	/** The end of a play: the still icon again; a failure is told. */
	void finishPlay(boolean success, String msg) {
		loading = false;
		playing = false;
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
			while (playing && playedTime < totalTime) {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					return;
				}
				playedTime += 500;
				handler.post(new TextNoopRunnable(AudioPlayText.this));
			}
		}
	}
}
