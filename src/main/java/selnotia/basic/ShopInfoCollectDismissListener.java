/*
 * Dialog button whose body is empty: the press closes the dialog and changes nothing on the shop
 * info screen.
 */
package selnotia.basic;

import android.content.DialogInterface;

class ShopInfoCollectDismissListener implements DialogInterface.OnClickListener {

    private final ShopInfoActivity activity;
    ShopInfoCollectDismissListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
