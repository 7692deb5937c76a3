/*
 * Upload listener that only logs the flag, the message and the image id under the widget's TAG.
 */
package selnotia.widget;

import selnotia.util.Logger;

class ImageUploadWidgetLogCallback implements ImageUploadWidget.ImageUploadListener {
    final ImageUploadWidget widget;

    ImageUploadWidgetLogCallback(ImageUploadWidget widget) {
        this.widget = widget;
    }

    public void onResult(boolean bFlag, String msg, String imgId) {
        Logger.log(this.widget.TAG, "bFlag:" + bFlag + " msg:" + msg
                + " img_id:" + imgId);
    }
}
