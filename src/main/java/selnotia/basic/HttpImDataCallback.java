/*
 * Stores the JSON result in activity.resultJson, then posts resultTask to activity.handler, which
 * can read it there.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class HttpImDataCallback implements JsonCallback {
	final HttpImActivity activity;
	HttpImDataCallback(HttpImActivity activity){
		this.activity=activity;
	}
	public void onResult(JSONObject result) {
		activity.resultJson = result;

		activity.handler.post(activity.resultTask);
	}

}
