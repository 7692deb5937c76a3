/*
 * Shows a dialog for a portal the app cannot open, with the cs_unkown layout as its body and one
 * upgrade button whose listener receives this object. The PortalInfo is kept for that listener.
 * Each show call inflates a new view and builds a new dialog.
 */
package selnotia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import selnotia.span.PortalInfo;
import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;

public class UnknownPortalPopWin{
    public static String TAG = "CSUnkownPopWin-TAG";
    
    Context context = null;
    PortalInfo portalInfo = null;
    SelnotiaDbHelper prefs = null;
    
    public UnknownPortalPopWin(Context context_par, PortalInfo portalInfo_par){
        context = context_par;
        portalInfo = portalInfo_par;
    }
    
    public void show(){
        View v = LayoutInflater.from(context).inflate(R.layout.cs_unkown, null);
        
        AlertDialog2 dialog = AlertDialog2.create(context);
        
        // The setters chain, so show runs only after the title, view and button have been set.
        dialog.setTitleText("未知的传送门")
         .setCustomView(v)
         .setButtonWithText("升级应用", 1, new UpgradePromptListener(this))
         .show()
         ;
    }
}
