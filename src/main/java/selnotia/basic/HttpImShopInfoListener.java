/*
 * On click, opens ShopInfoActivity with only the activity's shopId under shop_id, and no name or
 * image extras.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class HttpImShopInfoListener implements View.OnClickListener {
	final HttpImActivity activity;	
	HttpImShopInfoListener(HttpImActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		Intent it = new Intent(activity, ShopInfoActivity.class);
		it.putExtra("shop_id", activity.shopId);
		activity.startActivity(it);
	}

}
