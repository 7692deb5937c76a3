/*
 * Cancel button handler that dismisses the circle info dialog owned by the given CircleInfoPopWin.
 */
package selnotia.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CircleInfoPopWin popWin;
    
    DismissClickListener(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
    
    public void onClick(View v) {
        popWin.popWin.dismiss();
    }
}
