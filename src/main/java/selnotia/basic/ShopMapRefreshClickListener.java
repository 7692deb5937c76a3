/*
 * Click handler that calls ShopMapActivity.refresh(), the same refresh the panel handler runs when
 * opening.
 */
package selnotia.basic;

import android.view.View;

class ShopMapRefreshClickListener implements View.OnClickListener {
	final ShopMapActivity activity;
	ShopMapRefreshClickListener(ShopMapActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			activity.refresh();
		}

}
