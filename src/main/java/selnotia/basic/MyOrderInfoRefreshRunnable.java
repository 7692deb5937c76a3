/*
 * Redraws the order details and only then clears the activity's loading flag, so the flag stays
 * set while drawing runs.
 */
package selnotia.basic;

class MyOrderInfoRefreshRunnable implements Runnable {

    private final MyOrderInfoActivity activity;
    MyOrderInfoRefreshRunnable(MyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.showOrderInfo();
        activity.loading = false;
    }
}
