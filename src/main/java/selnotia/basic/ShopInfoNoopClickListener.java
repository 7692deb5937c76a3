/*
 * Click handler with an empty body; the click does nothing.
 */
package selnotia.basic;

import android.view.View;

class ShopInfoNoopClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    ShopInfoNoopClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { }
}
