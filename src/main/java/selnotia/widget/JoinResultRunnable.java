/*
 * Handles the join reply on the handler thread, then clears joinInProgress so another join can be
 * sent.
 */
package selnotia.widget;

class JoinResultRunnable implements Runnable {
    final CircleInfoPopWin popWin;
    
    JoinResultRunnable(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
    
    public void run() {
        popWin.onJoinResult();
        popWin.joinInProgress = false;
    }
}
