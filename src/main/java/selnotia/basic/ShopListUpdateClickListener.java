/*
 * Click handler that calls refreshList directly, the same action as ShopListReloadClickListener.
 */
package selnotia.basic;

import android.view.View;

class ShopListUpdateClickListener implements View.OnClickListener {
	final ShopListActivity activity;
	ShopListUpdateClickListener(ShopListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.refreshList();

	}

}
