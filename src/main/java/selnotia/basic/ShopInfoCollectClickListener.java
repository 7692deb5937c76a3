/*
 * Forwards a click on the collect control to the activity's collectShop method.
 */
package selnotia.basic;

import android.view.View;

class ShopInfoCollectClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    ShopInfoCollectClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collectShop();
    }
}
