/*
 * Click handler that opens ShopInfoActivity for the current shop with its id, keywords, name,
 * distance and image id.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class ShopServiceInfoClickListener implements View.OnClickListener {
	final ShopServiceActivity activity;
	ShopServiceInfoClickListener(ShopServiceActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, ShopInfoActivity.class);
			intent.putExtra("shop_id", activity.shopId);
			intent.putExtra("keywords", activity.keywords);
			intent.putExtra("shop_name" , activity.shopName);
			// The key is spelled distiance, so the receiving activity must read that exact key.
			intent.putExtra("distiance", activity.distance);
			intent.putExtra("img_id", activity.imgId);
			
			activity.startActivity(intent);
		}

}
