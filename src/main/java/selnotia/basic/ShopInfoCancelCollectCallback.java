/*
 * Stores the cancel-collect response on the activity and posts cancelCollectRunnable to its
 * handler, which then acts on resultJson on the handler's thread.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ShopInfoCancelCollectCallback implements JsonCallback {

    private final ShopInfoCancelCollectConfirmListener owner;
    ShopInfoCancelCollectCallback(ShopInfoCancelCollectConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject result) {
        owner.activity.resultJson = result;
        owner.activity.handler.post(owner.activity.cancelCollectRunnable);
    }

}
