/*
 * Retry click handler that opens the gallery picker on the upload layout again.
 */
package selnotia.widget;

import android.view.View;

class ImageUploadRetryClickListener implements View.OnClickListener {
    final ImageUploadLayout layout;

    ImageUploadRetryClickListener(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.openGallery();
    }
}
