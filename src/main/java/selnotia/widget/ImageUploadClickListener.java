/*
 * Forwards a click to the upload layout's onUploadClick.
 */
package selnotia.widget;

import android.view.View;

class ImageUploadClickListener implements View.OnClickListener {
    final ImageUploadLayout layout;

    ImageUploadClickListener(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.onUploadClick();
    }
}
