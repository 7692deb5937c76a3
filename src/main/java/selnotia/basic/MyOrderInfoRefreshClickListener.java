/*
 * Reloads the order details when the refresh control is clicked, handing the work entirely to the
 * activity's loadOrderInfo method.
 */
package selnotia.basic;

import android.view.View;

class MyOrderInfoRefreshClickListener implements View.OnClickListener {

    private final MyOrderInfoActivity activity;
    MyOrderInfoRefreshClickListener(MyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrderInfo();
    }
}
