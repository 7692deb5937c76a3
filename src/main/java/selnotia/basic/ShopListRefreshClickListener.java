/*
 * Click handler that empties the shop list and then refreshes it, unlike the reload handler, which
 * only refreshes.
 */
package selnotia.basic;

import android.view.View;

class ShopListRefreshClickListener implements View.OnClickListener {
	final ShopListActivity activity;
	ShopListRefreshClickListener(ShopListActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			activity.clearList();
			activity.refreshList();
		}

}
