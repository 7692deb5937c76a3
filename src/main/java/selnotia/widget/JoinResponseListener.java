/*
 * HTTP callback for the join request. It stores the reply in joinResult and posts joinRunnable, so
 * onJoinResult runs on the popup's handler thread.
 */
package selnotia.widget;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class JoinResponseListener implements JsonCallback {
    final CircleInfoPopWin popWin;
    
    JoinResponseListener(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
        
    @Override
    public void onResult(JSONObject json){
        popWin.joinResult = json;
        popWin.handler.post(popWin.joinRunnable);
    }
            
}
