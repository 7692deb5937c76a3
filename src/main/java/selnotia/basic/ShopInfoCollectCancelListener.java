/*
 * Cancel button of the collect dialog: the body is empty, so the dialog closes and no request is
 * sent.
 */
package selnotia.basic;

import android.content.DialogInterface;

class ShopInfoCollectCancelListener implements DialogInterface.OnClickListener {

    private final ShopInfoActivity activity;
    ShopInfoCollectCancelListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
