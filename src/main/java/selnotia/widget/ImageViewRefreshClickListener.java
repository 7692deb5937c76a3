/*
 * Starts image loading again through loadImage when clicked.
 */
package selnotia.widget;

import android.view.View;

class ImageViewRefreshClickListener implements View.OnClickListener {
    final ImageViewLayout layout;

    ImageViewRefreshClickListener(ImageViewLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.loadImage();
    }
}
