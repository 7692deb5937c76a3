/*
 * Click handler that delegates to ShopInfoActivity.hideInfo(), the counterpart of
 * ShopInfoButtonClickListener.
 */
package selnotia.basic;

import android.view.View;

class ShopInfoHideClickListener implements View.OnClickListener {
	final ShopInfoActivity activity;
	ShopInfoHideClickListener(ShopInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.hideInfo();

	}

}
