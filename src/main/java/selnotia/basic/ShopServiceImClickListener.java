/*
 * Click handler that opens HttpImActivity for the current shop, passing the activity's shop id,
 * name, notice and image id as extras read at click time.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class ShopServiceImClickListener implements View.OnClickListener {
	final ShopServiceActivity activity;
	ShopServiceImClickListener(ShopServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HttpImActivity.class);
		intent.putExtra("shop_id", activity.shopId);
		intent.putExtra("shop_name" , activity.shopName);
		intent.putExtra("notice", activity.notice);
		intent.putExtra("img_id", activity.imgId);			

		activity.startActivity(intent);		
	}

}
