/*
 * JSON callback for the map request: stores the result on the activity, then posts resultRunnable
 * to its handler.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ShopMapResponseListener implements JsonCallback {
	final ShopMapActivity activity;
	ShopMapResponseListener(ShopMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject result) {

		// Set before posting so the runnable finds this result.
		activity.resultJson = result;

		activity.handler.post(activity.resultRunnable);
	}

}
