/*
 * Opens the shop service screen with this shop's id, keywords, name, distance, image id, notice
 * and address as extras, leaving the info screen open underneath.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class ShopInfoServiceClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    ShopInfoServiceClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, ShopServiceActivity.class);
        it.putExtra("shop_id", activity.shopId);

        it.putExtra("keywords", activity.keywords);
        it.putExtra("shop_name", activity.shopName);
        // The receiving screen finds each value only under these exact keys, so a key renamed here
        // must also change where it is read.
        it.putExtra("distiance", activity.distance);
        it.putExtra("img_id", activity.imgId);
        it.putExtra("shop_notice", activity.shopNotice);
        it.putExtra("shop_address", activity.shopAddress);

        activity.startActivity(it);
    }
}
