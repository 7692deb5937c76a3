/*
 * Runnable that redraws the shop info and only then clears the activity's loading flag.
 */
package selnotia.basic;

class ShopInfoRedrawRunnable implements Runnable {
	final ShopInfoActivity activity;
	ShopInfoRedrawRunnable(ShopInfoActivity activity) {
		this.activity = activity;
	}

@Override
public void run() {
	activity.redrawShopInfo();
	activity.loading = false;
}
}
