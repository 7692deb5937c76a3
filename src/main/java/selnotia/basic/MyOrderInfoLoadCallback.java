/*
 * Receives the loaded order JSON and stores it on the activity, then posts showOrderRunnable to
 * the activity's handler so the display code runs on that handler's thread.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class MyOrderInfoLoadCallback implements JsonCallback {

    private final MyOrderInfoActivity activity;
    MyOrderInfoLoadCallback(MyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject result) {
        activity.orderJson = result;
        activity.handler.post(activity.showOrderRunnable);
    }

}
