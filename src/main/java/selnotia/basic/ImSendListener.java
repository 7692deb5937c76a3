/*
 * On click, sends msgEdit's text and, only when sendMessage returns true, adds it to the activity
 * as a "right" message.
 */
package selnotia.basic;

import android.view.View;

import java.util.Calendar;

class ImSendListener implements View.OnClickListener {
	final HttpImActivity activity;
	ImSendListener(HttpImActivity activity){
		this. activity=activity;
	}
	public void onClick(View v) {
		String msg = activity.msgEdit.getText().toString();
		if (activity.sendMessage(msg)) {
			// Whole seconds since the epoch; for example, 5999 ms gives 5.
			long utime = Calendar.getInstance().getTimeInMillis() / 1000;
			activity.addMessage(msg, "right", "" + utime);
		}

	}

}
