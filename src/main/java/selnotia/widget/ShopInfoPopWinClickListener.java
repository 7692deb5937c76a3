/*
 * A click listener that opens the shop service screen through the ShopInfoPopWin it was built
 * with.
 */
package selnotia.widget;

import android.view.View;

class ShopInfoPopWinClickListener implements View.OnClickListener {

    final ShopInfoPopWin popWin;
    
    ShopInfoPopWinClickListener(ShopInfoPopWin popup)
    {
        popWin = popup;
    }

    @Override
    public void onClick(View view)
    {
        popWin.openService();
    }
}
