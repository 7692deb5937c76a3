/*
 * HTTP callback for the circle info request. It stores the JSON in infoResult and posts
 * infoRunnable, so CircleInfoPopWin handles it on its handler's thread.
 */
package selnotia.widget;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class InfoResponseListener implements JsonCallback {
    final CircleInfoPopWin popWin;
    
    InfoResponseListener(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
        
    @Override
    public void onResult(JSONObject json){
        popWin.infoResult = json;
        popWin.handler.post(popWin.infoRunnable);
    }
            
}
