/*
 * Stores the collect response on the activity and posts collectRunnable to its handler, which
 * reads resultJson on the handler's thread.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ShopInfoCollectCallback implements JsonCallback {

    private final ShopInfoCollectConfirmListener owner;
    ShopInfoCollectCallback(ShopInfoCollectConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject result) {
        owner.activity.resultJson = result;
        owner.activity.handler.post(owner.activity.collectRunnable);
    }

}
