/*
 * Runnable that loads the shops; only after loadShops returns is the keyword set to the channel
 * keywords.
 */
package selnotia.basic;

class ShopListLoadRunnable implements Runnable {
	final ShopListActivity activity;
	ShopListLoadRunnable(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadShops();
		activity.keyword = activity.channelKeywords;
	}

}
