/*
 * Dialog button listener for HttpImActivity whose onClick is empty, so a press does nothing.
 */
package selnotia.basic;

import android.content.DialogInterface;

class HttpImCancelListener implements DialogInterface.OnClickListener {
	final HttpImActivity activity;
	HttpImCancelListener(HttpImActivity activity){
	this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}

}
