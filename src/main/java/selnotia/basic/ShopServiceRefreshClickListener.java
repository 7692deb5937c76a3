/*
 * Click handler that resets the service activity before loading its data again, unlike the reload
 * handler.
 */
package selnotia.basic;

import android.view.View;

class ShopServiceRefreshClickListener implements View.OnClickListener {
	final ShopServiceActivity activity;
	ShopServiceRefreshClickListener(ShopServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.reset();
		activity.loadData();

	}

}
