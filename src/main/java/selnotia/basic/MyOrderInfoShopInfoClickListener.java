/*
 * Opens the shop information screen for the order's shop, passing shopId as the shop_id extra,
 * then finishes the order screen so back does not return to it.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class MyOrderInfoShopInfoClickListener implements View.OnClickListener {

    private final MyOrderInfoActivity activity;
    MyOrderInfoShopInfoClickListener(MyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, ShopInfoActivity.class);
        it.putExtra("shop_id", activity.shopId);
        activity.startActivity(it);
        activity.finish();
    }
}
