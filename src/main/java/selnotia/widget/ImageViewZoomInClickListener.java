/*
 * Enlarges the zoom view by a fixed step of 0.3 on each click.
 */
package selnotia.widget;

import android.view.View;

class ImageViewZoomInClickListener implements View.OnClickListener {
    final ImageViewLayout layout;

    ImageViewZoomInClickListener(ImageViewLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.zoomView.setBigger(0.3d);
    }
}
