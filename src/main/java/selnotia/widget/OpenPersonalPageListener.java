/*
 * Opens PersonalMainActivity for the circle's creator when the creator area is tapped, passing
 * uid, name and tx_id as extras.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.PersonalMainActivity;

 class OpenPersonalPageListener implements View.OnClickListener {
    final CircleInfoPopWin popWin;
    
    OpenPersonalPageListener(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
    
    public void onClick(View v) {
        // pop personal info UI
        Intent intent = new Intent(popWin.context, PersonalMainActivity.class);
        intent.putExtra("uid", popWin.creatorUid);
        intent.putExtra("name", popWin.creatorName);
        intent.putExtra("tx_id", popWin.txId);

        popWin.context.startActivity(intent);
    }
}
