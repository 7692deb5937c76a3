/*
 * When run, asks the activity to update its view.
 */
package selnotia.basic;

class HttpImReloadTask implements Runnable {
	final HttpImActivity activity;
	HttpImReloadTask(HttpImActivity activity){
		this.activity=activity;
	}
	public void run() {
		activity.updateView();
	}

}
