/*
 * Click handler that opens the upload widget's dialog through showDialog.
 */
package selnotia.widget;

import android.view.View;

class ImageUploadWidgetClickListener implements View.OnClickListener {
    final ImageUploadWidget widget;

    ImageUploadWidgetClickListener(ImageUploadWidget widget) {
        this.widget = widget;
    }

    public void onClick(View v) {
        this.widget.showDialog();
    }
}
