/*
 * Dials the shop from the order details screen: a click builds a tel: URI from the activity's
 * shopPhone and starts an ACTION_CALL intent with it.
 */
package selnotia.basic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MyOrderInfoCallClickListener implements View.OnClickListener {

    private final MyOrderInfoActivity activity;
    MyOrderInfoCallClickListener(MyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("tel:" + activity.shopPhone);
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        activity.startActivity(it);
    }
}
