/*
 * When run, calls the activity's handleIntent with a new, empty Intent.
 */
package selnotia.basic;

import android.content.Intent;

class HttpImIntentTask implements Runnable {
	final HttpImActivity activity;
	HttpImIntentTask(HttpImActivity activity){
		this.activity=activity;
	}
	public void run() {
		activity.handleIntent(new Intent());		
	}

}
