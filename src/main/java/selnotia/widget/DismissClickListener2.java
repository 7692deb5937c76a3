/*
 * Click handler given to the image list layout. It closes the dialog through dismissAndReset, so
 * the layout reset and the shake stop happen as well.
 */
package selnotia.widget;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final ImageListViewDialog dialog;

    DismissClickListener2(ImageListViewDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismissAndReset();
    }
}
