/*
 * Runnable for a ListUpdater that tells the activity's adapter its data changed, skipping the call
 * while no adapter exists.
 */
package selnotia.basic;

class ShopListNotifyRunnable implements Runnable {
	final ShopListActivity.ListUpdater holder;
	ShopListNotifyRunnable(ShopListActivity.ListUpdater holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.activity.adapter != null)
			holder.activity.adapter.notifyDataSetChanged();
	}

}
