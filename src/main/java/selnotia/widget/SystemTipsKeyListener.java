/*
 * A key listener for SystemTipsDialog that closes it on the release of a back press that was not
 * canceled, and consumes that event. All other key events return false and pass on.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SystemTipsKeyListener implements DialogInterface.OnKeyListener {
    
	final SystemTipsDialog systemTipsDialog;
    
    SystemTipsKeyListener(SystemTipsDialog dialog){

    	systemTipsDialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent evt)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK && evt.getAction() == KeyEvent.ACTION_UP && !evt.isCanceled())
        {
            systemTipsDialog.close();
            return true;
        } else
        {
            return false;
        }
    }
}
