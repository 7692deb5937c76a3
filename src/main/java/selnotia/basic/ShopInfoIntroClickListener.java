/*
 * Shows the shop introduction in a dialog, taking the text that introText currently displays, with
 * a single button that only closes it.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.view.View;

class ShopInfoIntroClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    ShopInfoIntroClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("商家简介：").setMessage(activity.introText.getText().toString())
                .setPositiveButton("确定", new ShopInfoIntroOkListener(this)).show();
    }
}
