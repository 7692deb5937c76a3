/*
 * Stores a JSON result in a PostPreViewLayout's resultJson, then posts updateRunnable to the
 * layout's handler. Storing first ensures the runnable sees the new result.
 */
package selnotia.widget;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class PostPreViewJsonCallback implements JsonCallback {
    
    final PostPreViewLayout layout;
    
    PostPreViewJsonCallback(PostPreViewLayout prevlayout)
    {
        layout = prevlayout;
    }

    @Override
    public void onResult(JSONObject json)
    {
        layout.resultJson = json;
        layout.handler.post(layout.updateRunnable);
    }
}
