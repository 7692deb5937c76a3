/*
 * Runs on CircleInfoPopWin's handler after an info reply: it applies the reply, clears the
 * in-progress flag so requestInfo works again, and hides the loading view.
 */
package selnotia.widget;

import android.view.View;

class InfoLoadRunnable implements Runnable {
    final CircleInfoPopWin popWin;
    
    InfoLoadRunnable(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
    
    public void run() {
        popWin.onInfoLoaded();
        popWin.loadingInProgress = false;
        
        popWin.loadingView.setVisibility(View.GONE);
    }
}
