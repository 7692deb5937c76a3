/*
 * When run, shows the activity's messages and then clears its loading flag.
 */
package selnotia.basic;

class HttpImFinishLoadTask implements Runnable {
	final HttpImActivity activity;
	HttpImFinishLoadTask(HttpImActivity activity){
		this.activity =activity;
	}
	public void run() {
		activity.showMessages();
		activity.loading= false;
	}

}
