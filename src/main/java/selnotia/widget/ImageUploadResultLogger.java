/*
 * Upload result callback that only writes the success flag, the message and the image id to the
 * log under the upload layout's tag.
 */
package selnotia.widget;

import selnotia.util.Logger;

class ImageUploadResultLogger implements ImageUploadLayout.UploadResultCallback {
    final ImageUploadLayout layout;

    ImageUploadResultLogger(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onResult(boolean bRet, String msg, String imgId) {
        Logger.log(ImageUploadLayout.TAG, "upload ret:\nbRet:" + bRet + " msg:" + msg + "\nimg_id:" + imgId);
    }
}
