/*
 * Runnable that shows the loaded service data and then clears the activity's loading flag.
 */
package selnotia.basic;

class ShopServiceLoadRunnable implements Runnable {
	final ShopServiceActivity activity;

	ShopServiceLoadRunnable(ShopServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showData();
		activity.loading = false;
	}

}
