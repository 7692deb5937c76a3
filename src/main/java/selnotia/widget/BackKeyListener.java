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
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        if (keyevent.getAction() == 0 && i == 4) {
        }
        return false;
    }
}
