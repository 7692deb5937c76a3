/*
 * On click, opens ShopInfoActivity with the activity's shopId, shopName and imgId passed as the
 * extras shop_id, shop_name and img_id.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class HttpImShopDetailListener implements View.OnClickListener {
	final HttpImActivity activity;
	HttpImShopDetailListener(HttpImActivity activity){
		this.activity=activity;
	}


	public void onClick(View v) {
		Intent it = new Intent(activity, ShopInfoActivity.class);
		it.putExtra("shop_id", activity.shopId);
		it.putExtra("shop_name", activity.shopName);
		it.putExtra("img_id", activity.imgId);
		activity.startActivity(it);
	}

}
