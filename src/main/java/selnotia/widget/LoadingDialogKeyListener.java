/*
 * Closes the loading dialog when the back key is released and ignores canceled events.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadingDialogKeyListener implements DialogInterface.OnKeyListener
{
	final LoadingDialog dialog;
	
	LoadingDialogKeyListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) 
	{
        if (keyCode == KeyEvent.KEYCODE_BACK 
        		&& event.getAction() == KeyEvent.ACTION_UP
        		&& !event.isCanceled()) 
        {
        	dialog.close();
            // Returning true consumes the key, so the dialog's default cancel handling does not
            // also run.
            return true;
        }
        
		return false;
	}
	
}
