/*
 * Opens the shop service screen with the order's shop_id and keywords extras, then finishes the
 * order screen; the new screen is started before this one is closed.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class MyOrderInfoShopServiceClickListener implements View.OnClickListener {

    private final MyOrderInfoActivity activity;
    MyOrderInfoShopServiceClickListener(MyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, ShopServiceActivity.class);
        it.putExtra("shop_id", activity.shopId);
        it.putExtra("keywords", activity.keywords);
        activity.startActivity(it);
        activity.finish();
    }
}
