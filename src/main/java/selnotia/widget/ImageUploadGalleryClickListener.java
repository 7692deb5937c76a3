/*
 * Opens the gallery picker through the upload layout when clicked.
 */
package selnotia.widget;

import android.view.View;

class ImageUploadGalleryClickListener implements View.OnClickListener {
    final ImageUploadLayout layout;

    ImageUploadGalleryClickListener(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.openGallery();
    }
}
