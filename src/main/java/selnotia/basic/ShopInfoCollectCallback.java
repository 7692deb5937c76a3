package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ShopInfoCollectCallback implements JsonCallback {

    private final ShopInfoCollectConfirmListener owner;
    ShopInfoCollectCallback(ShopInfoCollectConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject jo) {
        owner.activity.resultJson = jo;
        owner.activity.handler.post(owner.activity.collectRunnable);
    }

}
