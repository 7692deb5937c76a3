/*
 * On click, starts the crop intent built by the upload layout's getImageCutIntent from its host
 * activity, with request code 3021.
 */
package selnotia.widget;

import android.view.View;

class ImageCutClickListener implements View.OnClickListener {
    final ImageUploadLayout layout;

    ImageCutClickListener(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.activity.startActivityForResult(this.layout.getImageCutIntent(), 3021);
    }
}
