/*
 * Click handler that delegates to ShopInfoActivity.showInfo().
 */
package selnotia.basic;

import android.view.View;

class ShopInfoButtonClickListener implements View.OnClickListener {
	final ShopInfoActivity activity;

	ShopInfoButtonClickListener(ShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showInfo();
	}

}
