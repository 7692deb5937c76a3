/*
 * Clears the activity's loading flag, stores the JSON result in resultJson, then posts resultTask
 * to the activity's handler to process it.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class MyOrderDataCallback implements JsonCallback {
	final MyOrderActivity activity;
	MyOrderDataCallback(MyOrderActivity activity){
		this.activity =activity;
	}

	public void onResult(JSONObject result) {
		activity.loading =false;
		activity.resultJson = result;
		activity. handler.post(activity.resultTask);
		
	}

}
