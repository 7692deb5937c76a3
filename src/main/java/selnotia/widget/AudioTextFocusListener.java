/*
 * Focus listener holding an AudioTextRecord; onFocusChange ignores the event, so focus changes
 * have no effect here.
 */
package selnotia.widget;

import android.view.View;

class AudioTextFocusListener implements View.OnFocusChangeListener {

    final AudioTextRecord record;

    AudioTextFocusListener(AudioTextRecord view) {
        record = view;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
