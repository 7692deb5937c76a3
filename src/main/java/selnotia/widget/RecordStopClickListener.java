/*
 * Click handler that stops playback, stores the click time and resets the layout. It then opens a
 * UserAudioListDialog whose result goes through RecordUploadCallback to the layout's record
 * listener.
 */
package selnotia.widget;

import android.view.View;

class RecordStopClickListener
    implements android.view.View.OnClickListener {

    final AudioRecordLayout layout;

    RecordStopClickListener(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public void onClick(View view) {
        layout.player.stop();
        layout.lastClickTime = System.currentTimeMillis();
        layout.resetRecord();
        (new UserAudioListDialog(layout.context)).show(new RecordUploadCallback(this));
    }
}
