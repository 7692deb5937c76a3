/*
 * On each click, opens a new ImageListViewDialog that shows only this url, as a one-element list
 * at position 0. showImages also starts the dialog's shake detection.
 */
package selnotia.widget;

import android.view.View;

import selnotia.keshang.R;

class ImageViewCommOpenClickListener implements View.OnClickListener {
    final ImageViewComm comm;
    final String url;

    ImageViewCommOpenClickListener(ImageViewComm comm, String url) {
        this.comm = comm;
        this.url = url;
    }

    public void onClick(View v) {
        new ImageListViewDialog(this.comm.context, R.style.CustomProgressDialog)
                .showImages(new String[]{this.url}, 0);
    }
}
