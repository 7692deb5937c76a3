/*
 * Click handler that ends ShopListActivity by calling finish().
 */
package selnotia.basic;

import android.view.View;

class ShopListFinishClickListener implements View.OnClickListener {
	final ShopListActivity activity;
	ShopListFinishClickListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
