/*
 * Closes the order details screen on click by finishing the owning activity, with nothing saved
 * first.
 */
package selnotia.basic;

import android.view.View;

class MyOrderInfoCloseClickListener implements View.OnClickListener {

    private final MyOrderInfoActivity activity;
    MyOrderInfoCloseClickListener(MyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
