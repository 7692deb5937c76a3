package selnotia.widget;

import selnotia.json.JsonCallback;
import org.json.JSONObject;

class ImageUploadJsonCallback implements JsonCallback {
    final ImageUploadLayout layout;

    ImageUploadJsonCallback(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onJsonResult(JSONObject json) {
        this.layout.jsonResult = json;
        this.layout.handler.post(this.layout.updateRunnable);
    }
}
