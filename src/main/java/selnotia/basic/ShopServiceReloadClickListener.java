/*
 * Click handler that calls loadData without calling reset first.
 */
package selnotia.basic;

import android.view.View;

class ShopServiceReloadClickListener implements View.OnClickListener {
	final ShopServiceActivity activity;
	ShopServiceReloadClickListener(ShopServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}

}
