/*
 * When run, asks the activity to update its view.
 */
package selnotia.basic;

class UserShopReloadTask implements Runnable{
	final UserShopActivity activity;
	UserShopReloadTask(UserShopActivity activity){
		this.activity=activity;
	}
	public void run() {
		activity.updateView();
	}

}
