package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

class ImageUploadKeyListener implements View.OnKeyListener {
    final ImageUploadLayout layout;

    ImageUploadKeyListener(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == 0 && keyCode == 4) {
            this.layout.uploadDialog.dismiss();
            this.layout.imageListDialog.onBackPressed();
        }
        return false;
    }
}
