/*
 * Reloads the shop details on click through the activity's loadShopInfo method.
 */
package selnotia.basic;

import android.view.View;

class ShopInfoRefreshClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    ShopInfoRefreshClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadShopInfo();
    }
}
