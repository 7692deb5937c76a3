/*
 * Click handler that begins a fresh recording on its AudioRecordLayout.
 */
package selnotia.widget;

import android.view.View;

class RecordStartClickListener
    implements android.view.View.OnClickListener {

    final AudioRecordLayout layout;

    RecordStartClickListener(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public void onClick(View view) {
        // Resets earlier record state and stops playback before recording starts. The click time
        // is stored before startRecord runs.
        layout.resetRecord();
        layout.player.stop();
        layout.lastClickTime = System.currentTimeMillis();
        layout.startRecord();
    }
}
