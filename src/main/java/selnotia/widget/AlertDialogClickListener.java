/*
 * A click listener that closes the AlertDialog2 it was given; it serves as that dialog's default
 * side-button handler.
 */
package selnotia.widget;

import android.view.View;

class AlertDialogClickListener implements android.view.View.OnClickListener {
    
    final AlertDialog2 dialog;
    
    AlertDialogClickListener(AlertDialog2 alertdialog)
    {
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.close();
    }
}
