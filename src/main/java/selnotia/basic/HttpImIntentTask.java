package selnotia.basic;

import android.content.Intent;

class HttpImIntentTask implements Runnable {
	final HttpImActivity activity;
	HttpImIntentTask(HttpImActivity activity){
		this.activity=activity;
	}
	public void run() {
		Intent it = new Intent();
		activity.handleIntent(it);		
	}

}
