/*
 * Turns a released, uncanceled back key into dismissAndReset on the image list dialog rather than
 * a plain dismiss.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final ImageListViewDialog dialog;

    BackKeyDismissListener(ImageListViewDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP and skipping canceled events fires the reset once per press.
        // Returning true keeps the dialog's default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && !event.isCanceled()) {
            this.dialog.dismissAndReset();
            return true;
        }
        return false;
    }
}
