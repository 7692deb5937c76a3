/*
 * Click handler that opens the share layout for the list activity, supplying content through
 * ShopListShareInfoProvider and passing null for the last two arguments.
 */
package selnotia.basic;

import android.view.View;

import com.selnotia.CSShareLayout;

class ShopListShareClickListener implements View.OnClickListener {
	final ShopListActivity activity;
	ShopListShareClickListener(ShopListActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			CSShareLayout.showShare(activity, new ShopListShareInfoProvider(this), null, null);
		}
}
