/*
 * Reacts to the media player finishing playback by reporting a successful status to the mini
 * layout and switching the layout's state to its idle state.
 */
package selnotia.widget;

import android.media.MediaPlayer;

class AudioPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayMiniLayout layout;

    AudioPlayCompletionListener(AudioPlayMiniLayout layout) {
        this.layout = layout;
    }

    public void onCompletion(MediaPlayer mp) {
        this.layout.notifyStatus(true, "play complete");
        this.layout.state = this.layout.idleState;
    }
}
