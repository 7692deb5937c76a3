/*
 * Clears the activity's loading flag before handing the JSON result to onDataLoaded, so the flag
 * is already false while that method runs.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class UserShopDataCallback implements JsonCallback {
	final UserShopActivity activity;
	UserShopDataCallback(UserShopActivity activity){
		this.activity=activity;
	}

	public void onResult(JSONObject result) {
		activity.loading=false;
		activity.onDataLoaded(result);
	}
	

}
