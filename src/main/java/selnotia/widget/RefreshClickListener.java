/*
 * Retry button handler for CircleInfoPopWin.
 */
package selnotia.widget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CircleInfoPopWin popWin;
    
    RefreshClickListener(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
    
    public void onClick(View v) {
        // Repeats whichever request the state says is under way: 1 reloads the info and 2 resends
        // the join; other states do nothing.
        switch(popWin.state){
        case 1:
            popWin.requestInfo();
            break;
            
        case 2:
            popWin.requestJoin();
            break;
        }
        
    }
}
