/*
 * Stores a JSON result on the upload layout and then posts updateRunnable to the layout's handler.
 * The field is therefore set before the handler thread runs the update.
 */
package selnotia.widget;

import selnotia.net.JsonCallback;
import org.json.JSONObject;

class ImageUploadJsonCallback implements JsonCallback {
    final ImageUploadLayout layout;

    ImageUploadJsonCallback(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onResult(JSONObject json) {
        this.layout.jsonResult = json;
        this.layout.handler.post(this.layout.updateRunnable);
    }
}
