/*
 * Shrinks the zoom view by a fixed step of 0.3 on each click.
 */
package selnotia.widget;

import android.view.View;

class ImageViewZoomOutClickListener implements View.OnClickListener {
    final ImageViewLayout layout;

    ImageViewZoomOutClickListener(ImageViewLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.zoomView.setSmaller(0.3d);
    }
}
