/*
 * Click handler that opens BDShopsActivity, passing the list activity's keyword, read at click
 * time, as the keyword extra.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class ShopListBDShopsClickListener implements View.OnClickListener {
	final ShopListActivity activity;
	ShopListBDShopsClickListener(ShopListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent bdIntent = new Intent(activity, BDShopsActivity.class);
		bdIntent.putExtra("keyword", activity.keyword);
		activity.startActivity(bdIntent);
	}

}
