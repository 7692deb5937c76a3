/*
 * Runnable that shows the map results and then clears the activity's loading flag.
 */
package selnotia.basic;

class ShopMapLoadedRunnable implements Runnable {
	final ShopMapActivity activity;
	ShopMapLoadedRunnable(ShopMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showResult();			
		activity.loading = false;
	}

}
