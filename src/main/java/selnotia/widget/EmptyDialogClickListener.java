/*
 * Dialog button listener for an AudioRecordLayout whose onClick does nothing, so pressing the
 * button triggers no action of its own.
 */
package selnotia.widget;

import android.content.DialogInterface;

class EmptyDialogClickListener
    implements android.content.DialogInterface.OnClickListener {

    final AudioRecordLayout layout;

    EmptyDialogClickListener(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
