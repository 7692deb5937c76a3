/*
 * Click handler that calls refreshList without clearing the list first.
 */
package selnotia.basic;

import android.view.View;

class ShopListReloadClickListener implements View.OnClickListener {
	final ShopListActivity activity;
	ShopListReloadClickListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.refreshList();
	}

}
