/*
 * A key listener for AlertDialog2 that closes the dialog when the back key is released.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlertDialogKeyListener implements DialogInterface.OnKeyListener {
    
    final AlertDialog2 dialog;
    
    AlertDialogKeyListener(AlertDialog2 alertdialog)
    {
        dialog = alertdialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent evt)
    {
        // Acts only on the release of a back press that was not canceled, and consumes it. Other
        // keys return false, so default handling continues.
        if(keyCode == KeyEvent.KEYCODE_BACK && evt.getAction() == KeyEvent.ACTION_UP && !evt.isCanceled())
        {
            dialog.close();
            return true;
        } else
        {
            return false;
        }
    }
}
