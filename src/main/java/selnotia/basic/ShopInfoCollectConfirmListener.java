/*
 * Confirm button of the collect dialog: builds the collect_shop_url address, logs it, and sends
 * shop_id and phone_uid through JsonHttpClient.
 */
package selnotia.basic;

import android.content.DialogInterface;

import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.util.Logger;

class ShopInfoCollectConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible so the response callback can reach the activity.
     */
    final ShopInfoActivity activity;
    ShopInfoCollectConfirmListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url=  activity.urlConfig.getUrl(R.string.collect_shop_url);
        Logger.log(ShopInfoActivity.TAG, "url:"+url);
        // The response arrives in ShopInfoCollectCallback, which posts the follow-up work to the
        // activity's handler.
        new JsonHttpClient(activity.context).request(url, new ShopInfoCollectCallback(this),
                "shop_id",activity.shopId,
                        "phone_uid",activity.phoneUid);
    }


}
