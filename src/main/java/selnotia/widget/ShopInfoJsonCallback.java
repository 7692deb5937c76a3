/*
 * Stores a JSON result in a ShopInfoLayout's resultJson, then posts updateRunnable to the layout's
 * handler. Storing first ensures the runnable sees the new result.
 */
package selnotia.widget;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ShopInfoJsonCallback implements JsonCallback {
    
    final ShopInfoLayout layout;
    
    ShopInfoJsonCallback(ShopInfoLayout shoplayout)
    {
        layout = shoplayout;
    }

    @Override
    public void onResult(JSONObject json)
    {
        layout.resultJson = json;
        layout.handler.post(layout.updateRunnable);
    }
}
