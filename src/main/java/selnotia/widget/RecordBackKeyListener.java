/*
 * Closes an AudioTextRecord's popup dialog when Back is released.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RecordBackKeyListener implements DialogInterface.OnKeyListener{
	final AudioTextRecord record;
	
	RecordBackKeyListener(AudioTextRecord record_par){
		record = record_par;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		boolean result = false;
		
		// Acts only on a key up that was not canceled, and then returns true to consume Back so
		// the dialog's default handling does not also run.
		if (   (keyCode == KeyEvent.KEYCODE_BACK) 
			&& event.getAction() == KeyEvent.ACTION_UP
			&& !event.isCanceled()) {
			record.popupDialog.close();
			result = true;
		}
		return result;
	}
	
}
