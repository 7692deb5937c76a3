/*
 * Dialog button listener that starts recording on the held AudioRecordLayout, ignoring which
 * dialog or button fired it.
 */
package selnotia.widget;

import android.content.DialogInterface;

class ConfirmDialogClickListener
    implements android.content.DialogInterface.OnClickListener {

    final AudioRecordLayout layout;

    ConfirmDialogClickListener(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        layout.startRecord();
    }
}
