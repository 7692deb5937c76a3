/*
 * Closes a CommReplyDialog when Back is released.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ReplyBackKeyListener implements DialogInterface.OnKeyListener{
	final CommReplyDialog dialog;
	
	ReplyBackKeyListener(CommReplyDialog dialog_par){
		dialog = dialog_par;
	}

	@Override
	public boolean onKey(DialogInterface dialog_par, int keyCode, KeyEvent event) {
		
		boolean result = false;
		
		// Only a key up that was not canceled counts, and returning true then consumes Back so the
		// dialog does not also handle it.
		if (   (keyCode == KeyEvent.KEYCODE_BACK) 
			&& event.getAction() == KeyEvent.ACTION_UP
			&& !event.isCanceled()) {
			dialog.close();
			result = true;
		}
		return result;
	}
	
}
