/*
 * Confirm button of the join prompt; it calls requestJoin on the circle popup, reached through the
 * parent click listener.
 */
package selnotia.widget;

import android.content.DialogInterface;

 class JoinConfirmListener implements DialogInterface.OnClickListener {
    final JoinClickListener parent;
    
    JoinConfirmListener(JoinClickListener parent_par){
        parent = parent_par;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        parent.popWin.requestJoin();
    }
}
