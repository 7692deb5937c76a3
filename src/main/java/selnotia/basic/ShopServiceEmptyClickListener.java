/*
 * Click handler whose click has no effect.
 */
package selnotia.basic;

import android.view.View;

class ShopServiceEmptyClickListener implements View.OnClickListener {
	final ShopServiceActivity activity;
	ShopServiceEmptyClickListener(ShopServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}

}
