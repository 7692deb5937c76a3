package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ShopInfoCancelCollectCallback implements JsonCallback {

    private final ShopInfoCancelCollectConfirmListener owner;
    ShopInfoCancelCollectCallback(ShopInfoCancelCollectConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject jo) {
        owner.activity.resultJson = jo;
        owner.activity.handler.post(owner.activity.cancelCollectRunnable);
    }

}
