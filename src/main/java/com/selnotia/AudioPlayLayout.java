/*
 * A compound view that inflates its row, then drives playback through the playing flag. Tapping
 * play either stops playback, or sets playing and asks AudioNetUtil for the file. The load
 * callback starts AudioPlayer only if playing is still set. stopPlay resets the flag and label; it
 * is called on new audio, a stop tap, a load failure, a play that did not start, and on
 * completion. The share button builds a link for this voice and sends it through CSShareLayout.
 */
package com.selnotia;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.audio.AudioNetUtil;
import com.eltevio.dgc.audio.AudioPlayer;

import selnotia.audio.AudioLoadListener;
import selnotia.keshang.R;
import selnotia.span.CsUrl;
import selnotia.span.PortalInfo;

/** A voice row: play / stop, its length in seconds and, given a share listener, a share button. */
public class AudioPlayLayout extends LinearLayout implements View.OnClickListener, AudioLoadListener,
		MediaPlayer.OnCompletionListener {
	String audioId = null;
	long seconds = 0;
	/**
	 * Set on the tap that starts loading, before the file arrives, so a second tap during loading
	 * stops, and the late load is then ignored.
	 */
	boolean playing = false;
	TextView playButton;
	TextView lengthView;
	View shareButton;
	AudioPlayer player;
	AudioNetUtil netUtil;
	CSShareLayout.ShareListener shareListener = null;

	public AudioPlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.audio_play_layout, this);
		playButton = (TextView) findViewById(R.id.play_button);
		lengthView = (TextView) findViewById(R.id.length);
		shareButton = findViewById(R.id.share);
		playButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		player = new AudioPlayer(context);
		netUtil = new AudioNetUtil(context);
	}

	public void setAudio(String id, long seconds) {
		// Stops any current playback first, so the old voice does not keep playing under the new
		// id.
		stopPlay();
		this.audioId = id;
		this.seconds = seconds;
		// The length in seconds followed by a double quote, e.g. 12 is shown as 12".
		lengthView.setText(seconds + "\"");
	}

	public void setShareFromCSListener(CSShareLayout.ShareListener listener) {
		shareListener = listener;
		shareButton.setVisibility(View.VISIBLE);
	}

	public void stopPlay() {
		player.stop();
		playing = false;
		playButton.setText(R.string.audio_play);
	}

	public void onClick(View v) {
		if (v == shareButton) {
			// this voice's link, after the listener's portal when it has one
			String link = CsUrl.buildLink(new PortalInfo("话音", audioId, "" + seconds));
			// shareListener is set only by setShareFromCSListener, which also shows this button.
			// With a portal, the portal's link is the text and the voice link follows it; without
			// one, the voice link alone is sent.
			PortalInfo from = shareListener.getPortalInfo();
			CSShareLayout.send(getContext(), from == null ? link : CsUrl.buildLink(from), null, from == null ? null : link);
		} else if (playing) {
			stopPlay();
		} else {
			playing = true;
			playButton.setText(R.string.audio_stop);
			netUtil.loadAudio(audioId, this);
		}
	}

	public void onLoadCompleted(String localFile) {
		if (!playing)
			return;
		if (localFile == null) {
			stopPlay();
			Toast.makeText(getContext(), R.string.audio_load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		player.play(localFile);
		// When play leaves the player not playing, the row goes back to the play state instead of
		// keeping the stop label.
		if (player.mediaPlayer.isPlaying())
			player.mediaPlayer.setOnCompletionListener(this);
		else
			stopPlay();
	}

	public void onCompletion(MediaPlayer mp) {
		stopPlay();
	}
}
