/*
 * Click handler that ends ShopMapActivity by calling finish().
 */
package selnotia.basic;

import android.view.View;

class ShopMapFinishClickListener implements View.OnClickListener {
	final ShopMapActivity activity;
	ShopMapFinishClickListener(ShopMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}

}
