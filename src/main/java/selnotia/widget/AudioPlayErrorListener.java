/*
 * Reports player errors to the mini layout as a failed status that carries the what and extra
 * codes.
 */
package selnotia.widget;

import android.media.MediaPlayer;

class AudioPlayErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayMiniLayout layout;

    AudioPlayErrorListener(AudioPlayMiniLayout layout) {
        this.layout = layout;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.layout.notifyStatus(false, "error happen:what:" + what
                + " extra:" + extra);
        // Returning true marks the error handled, so the player does not also call its completion
        // listener.
        return true;
    }
}
