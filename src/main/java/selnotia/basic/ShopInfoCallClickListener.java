/*
 * Calls the shop from its info screen once the user passes checkLogin or checkBind: starts the
 * activity's CallThread, then dials shopPhone with an ACTION_CALL intent.
 */
package selnotia.basic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ShopInfoCallClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    ShopInfoCallClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try{
            // The || short-circuits, so checkBind runs only when checkLogin returns false.
            if((activity.checkLogin()) || (activity.checkBind())){
                activity.new CallThread().start();
                try{
                    Uri uri = Uri.parse("tel:" + activity.shopPhone);
                    Intent it = new Intent(Intent.ACTION_CALL,uri);
                    activity.startActivity(it);
                }catch (Exception e){
                    Toast.makeText(activity, "您限制了拨打电话的权限！",
                            Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception ignored){ }
    }
}
