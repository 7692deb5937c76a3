/*
 * JSON callback for the service data request: stores the result as dataJson, then posts
 * dataRunnable to the activity's handler.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ShopServiceResponseListener implements JsonCallback {
	final ShopServiceActivity activity;
	ShopServiceResponseListener(ShopServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject result) {

		// Set before posting so the runnable reads this result.
		activity.dataJson = result;

		activity.handler.post(activity.dataRunnable);
	}
	
}
