/*
 * Runnable that clears the updating flag first and then calls update, the reverse order of the
 * loading runnables.
 */
package selnotia.basic;

class ShopMapUpdateRunnable implements Runnable {
	final ShopMapActivity activity;
	ShopMapUpdateRunnable(ShopMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updating = false;
		activity.update();

	}

}
