/*
 * Click handler that does nothing when clicked.
 */
package selnotia.widget;

import android.view.View;

class ImageViewCommNoOpClickListener implements View.OnClickListener {
    final ImageViewComm comm;

    ImageViewCommNoOpClickListener(ImageViewComm comm) {
        this.comm = comm;
    }

    public void onClick(View v) {
    }
}
