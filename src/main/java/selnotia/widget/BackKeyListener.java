/*
 * Key listener for an AudioRecordLayout that returns false on every path, so back-key and all
 * other key events pass on to the next handler.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener
    implements android.view.View.OnKeyListener {

    final AudioRecordLayout layout;

    BackKeyListener(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
        }
        return false;
    }
}
