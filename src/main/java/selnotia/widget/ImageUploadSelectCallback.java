/*
 * Receives the outcome of picking an image that was already uploaded from UserImgListDialog. On
 * success it clears the uploading flag, stores the chosen id and shows a toast with it. It then
 * reports success through the layout's resultCallback.
 */
package selnotia.widget;

import android.widget.Toast;

class ImageUploadSelectCallback implements UserImgListDialog.ImgResultCallback {
    final ImageUploadSelectClickListener owner;

    ImageUploadSelectCallback(ImageUploadSelectClickListener owner) {
        this.owner = owner;
    }

    public void onFinished(boolean bRet, String msg, String imgId) {
        // A failed selection is ignored, and the layout stays unchanged.
        if (bRet) {
            this.owner.layout.setUploading(false);
            this.owner.layout.imageId = imgId;
            Toast.makeText(this.owner.layout.context, "选择已经上传图片,图片ID：" + this.owner.layout.imageId, Toast.LENGTH_SHORT).show();
            this.owner.layout.resultCallback.onResult(true, "success", this.owner.layout.imageId);
        }
    }
}
