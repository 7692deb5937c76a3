/*
 * Back button handler for HttpImActivity: a click finishes the activity, closing the screen.
 */
package selnotia.basic;

import android.view.View;

class HttpImBackListener implements View.OnClickListener {
	final HttpImActivity activity;
	HttpImBackListener(HttpImActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		activity.finish();

	}
}
