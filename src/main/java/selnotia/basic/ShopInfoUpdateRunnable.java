/*
 * Runnable that calls updateShopInfo and only afterwards clears the activity's loading flag.
 */
package selnotia.basic;

class ShopInfoUpdateRunnable implements Runnable {
	final ShopInfoActivity activity;
	ShopInfoUpdateRunnable(ShopInfoActivity activity) {
		this.activity = activity;
	}

@Override
public void run() {
	activity.updateShopInfo();
	activity.loading = false;
}

}
