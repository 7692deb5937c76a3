/*
 * Tracks which page a touch started on. A first finger down records the pager's current item as
 * pressedIndex. A second or third finger calls onTouchEnd and sets pressedIndex to -1, which turns
 * off the later onPageVisible call in ImageListScrollRunnable.
 */
package selnotia.widget;

import android.view.MotionEvent;
import android.view.View;

class ImageListTouchListener implements View.OnTouchListener {
    final ImageListViewLayout layout;

    ImageListTouchListener(ImageListViewLayout layout) {
        this.layout = layout;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.layout.pressedIndex = this.layout.viewPager.getCurrentItem();
                break;
            // pointer-down codes for the second and third finger
            case MotionEvent.ACTION_POINTER_2_DOWN:
            case MotionEvent.ACTION_POINTER_3_DOWN:
                this.layout.onTouchEnd();
                this.layout.pressedIndex = -1;
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still receives and handles it.
        return false;
    }
}
