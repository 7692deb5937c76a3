/*
 * OK button of the introduction dialog: the body is empty, so pressing it just closes the dialog.
 */
package selnotia.basic;

import android.content.DialogInterface;

class ShopInfoIntroOkListener implements DialogInterface.OnClickListener {

    private final ShopInfoIntroClickListener owner;
    ShopInfoIntroOkListener(ShopInfoIntroClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
