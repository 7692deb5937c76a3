/*
 * Opens a new UserImgListDialog on each click. Its callback reaches the upload layout through this
 * listener's layout field.
 */
package selnotia.widget;

import android.view.View;

class ImageUploadSelectClickListener implements View.OnClickListener {
    final ImageUploadLayout layout;

    ImageUploadSelectClickListener(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        new UserImgListDialog(this.layout.context).show(new ImageUploadSelectCallback(this));
    }
}
