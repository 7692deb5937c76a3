/*
 * Handles the upload layout's result for the widget. On success it stores the image id, dismisses
 * the loading dialog, passes the result to the widget's listener and finishes the widget. On
 * failure it only shows a toast with the message.
 */
package selnotia.widget;

import android.widget.Toast;

class ImageUploadWidgetResultCallback implements ImageUploadLayout.UploadResultCallback {
    final ImageUploadWidget widget;

    ImageUploadWidgetResultCallback(ImageUploadWidget widget) {
        this.widget = widget;
    }

    public void onResult(boolean bRet, String msg, String imgId) {
        if (bRet) {
            // The id is stored before the listener runs, so the listener already sees
            // widget.imageId set.
            this.widget.imageId = imgId;
            this.widget.loadingDialog.dismiss();
            this.widget.listener.onResult(bRet, msg, imgId);
            if (bRet) {
                this.widget.finish();
                return;
            }
            return;
        }
        Toast.makeText(this.widget.context, "图片上传失败！" + msg, Toast.LENGTH_SHORT).show();
    }
}
