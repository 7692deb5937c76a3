/*
 * Leaves order details for the order list: starts MyOrderActivity with user_start set to true,
 * then finishes this screen so back does not return here.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class MyOrderInfoToOrdersClickListener implements View.OnClickListener {

    private final MyOrderInfoActivity activity;
    MyOrderInfoToOrdersClickListener(MyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, MyOrderActivity.class);
        it.putExtra("user_start", true);
        activity.startActivity(it);
        activity.finish();
    }
}
