/*
 * Dialog button listener for HttpImActivity whose onClick is empty, so pressing the button does
 * nothing.
 */
package selnotia.basic;

import android.content.DialogInterface;

class HttpImDismissListener implements DialogInterface.OnClickListener {
	final HttpImActivity activity;
	HttpImDismissListener(HttpImActivity activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}

}
