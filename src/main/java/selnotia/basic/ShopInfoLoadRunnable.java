/*
 * Runnable that calls ShopInfoActivity.loadShopInfo() on whichever thread runs it.
 */
package selnotia.basic;

class ShopInfoLoadRunnable implements Runnable {
	final ShopInfoActivity activity;
	ShopInfoLoadRunnable(ShopInfoActivity activity) {
		this.activity = activity;
	}

@Override
public void run() {
	activity.loadShopInfo();
}
}
