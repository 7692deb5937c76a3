/*
 * On a back key press, dismisses the upload dialog and passes the back press on to the image list
 * dialog.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

class ImageUploadKeyListener implements View.OnKeyListener {
    final ImageUploadLayout layout;

    ImageUploadKeyListener(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            this.layout.uploadDialog.dismiss();
            this.layout.imageListDialog.onBackPressed();
        }
        // Returns false, so the key event is still delivered to other handlers.
        return false;
    }
}
