/*
 * Opens the map screen for this shop, passing shop_id, shop_name, gps_lng, gps_lat and city from
 * the activity; the info screen stays open underneath.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class ShopInfoMapClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    ShopInfoMapClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, ShopMapActivity.class);
        it.putExtra("shop_id", activity.shopId);
        it.putExtra("shop_name", activity.shopName);
        it.putExtra("gps_lng", activity.gpsLng);
        it.putExtra("gps_lat", activity.gpsLat);
        it.putExtra("city", activity.city);
        activity.startActivity(it);
    }
}
