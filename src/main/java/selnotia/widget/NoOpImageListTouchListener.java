/*
 * Touch listener that returns false for every event, so touches pass on to the view unchanged.
 */
package selnotia.widget;

import android.view.MotionEvent;
import android.view.View;

class NoOpImageListTouchListener implements View.OnTouchListener {
    final ImageListViewLayout layout;

    NoOpImageListTouchListener(ImageListViewLayout layout) {
        this.layout = layout;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
