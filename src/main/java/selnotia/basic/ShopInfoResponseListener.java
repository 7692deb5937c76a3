/*
 * JSON callback for the shop info request: clears loading, stores the result on the activity, then
 * hands it to handleShopInfo.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ShopInfoResponseListener implements JsonCallback {
	final ShopInfoActivity activity;
	ShopInfoResponseListener(ShopInfoActivity activity) {
		this.activity = activity;
	}
@Override
public void onResult(JSONObject result) {
	activity.loading = false;
	// Stored before handleShopInfo runs, so that method and later code can read shopInfoJson.
	activity.shopInfoJson = result;
	activity.handleShopInfo(result);
}
}
