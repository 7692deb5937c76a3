/*
 * A click listener that closes the SystemTipsDialog it was built with; that dialog's init binds it
 * to the left button.
 */
package selnotia.widget;

import android.view.View;

class SystemTipsClickListener implements View.OnClickListener {
    
	final SystemTipsDialog systemTipsDialog;
    
    SystemTipsClickListener(SystemTipsDialog dialog){

       systemTipsDialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        systemTipsDialog.close();
    }
}
