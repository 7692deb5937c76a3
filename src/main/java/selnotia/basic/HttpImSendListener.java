/*
 * On click, takes the text typed in msgEdit and hands it to the activity's sendMessage.
 */
package selnotia.basic;

import android.view.View;

class HttpImSendListener implements View.OnClickListener {
	final HttpImActivity activity;
	HttpImSendListener(HttpImActivity activity){
		this.activity=activity;
	}
	public void onClick(View v) {
		String msg = activity.msgEdit.getText().toString();
		activity.sendMessage(msg);

	}

}
