/*
 * A click listener that opens ShopServiceActivity with the shop details held by a ShopInfoLayout:
 * id, name, image id, address, notice and phone, each under its own extra key. The values are read
 * at click time, so they reflect whatever the layout holds then.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.basic.ShopServiceActivity;

class ShopInfoServiceClickListener implements View.OnClickListener {
    final ShopInfoLayout layout;
    
    ShopInfoServiceClickListener(ShopInfoLayout shoplayout)
    {
        layout = shoplayout;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(layout.context, ShopServiceActivity.class);
        intent.putExtra("shop_id", layout.shopId);
        intent.putExtra("shop_name", layout.shopName);
        intent.putExtra("img_id", layout.imgId);
        intent.putExtra("shop_address", layout.shopAddress);
        intent.putExtra("shop_notice", layout.shopNotice);
        intent.putExtra("shop_phone", layout.shopPhone);
        layout.context.startActivity(intent);
    }
}
