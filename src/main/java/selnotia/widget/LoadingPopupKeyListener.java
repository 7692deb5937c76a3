/*
 * Dismisses the loading popup's window when the back key is pressed. Returning false lets the key
 * event go on to other handlers.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

class LoadingPopupKeyListener implements View.OnKeyListener
{
    final LoadingPopupWindow popup;

    LoadingPopupKeyListener(LoadingPopupWindow popup)
    {
        this.popup = popup;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_BACK)
        {
            popup.popupWindow.dismiss();
        }

        return false;
    }
}
