/*
 * Click listener for the circle popup's visit button; it holds the CircleInfoPopWin it belongs to.
 */
package selnotia.widget;

import android.view.View;

 class VisitClickListener implements View.OnClickListener {
    final CircleInfoPopWin popWin;
    
    VisitClickListener(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
    
    public void onClick(View v) {
    }
}
