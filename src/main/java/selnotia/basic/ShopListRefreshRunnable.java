/*
 * Runnable form of the refresh button: clears the list, then calls refreshList.
 */
package selnotia.basic;

class ShopListRefreshRunnable implements Runnable {
	final ShopListActivity activity;
	ShopListRefreshRunnable(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.clearList();
		activity.refreshList();
	}

}
