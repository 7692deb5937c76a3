/*
 * Click handler that calls the dialog's plain show, which does not start shake detection.
 */
package selnotia.widget;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
    final ImageListViewDialog dialog;

    ShowClickListener(ImageListViewDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.show();
    }
}
