/*
 * Starts the system camera for a photo after creating a temporary JPEG under the app's img_tmp
 * directory for the camera to write into. The file's URI and absolute path are left in the upload
 * layout's tmpCaptureUri and tmpCapturePath. The layout's status view records that path under
 * CAPTURE_KEY before the camera starts with request code 3023.
 */
package selnotia.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import selnotia.util.FileIO;
import selnotia.util.Logger;

import java.io.File;

class CameraCaptureClickListener implements View.OnClickListener {
    final ImageUploadLayout layout;

    CameraCaptureClickListener(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String storageState = Environment.getExternalStorageState();
        // Both fields are cleared first, so a failed attempt or unmounted storage leaves them null
        // rather than pointing at an earlier capture.
        this.layout.tmpCaptureUri = null;
        this.layout.tmpCapturePath = null;
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            try {
                String tmpFileDir = FileIO.getDirFile(this.layout.context, "img_tmp");
                File captureFile = File.createTempFile("img_capture", ".jpg", new File(tmpFileDir));
                Uri outputUri = Uri.fromFile(captureFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                this.layout.tmpCaptureUri = outputUri;
                this.layout.tmpCapturePath = captureFile != null ? captureFile.getAbsolutePath() : null;
                // Keeps the URI only when a path was recorded, so the two fields are either both
                // set or both null.
                this.layout.tmpCaptureUri = this.layout.tmpCapturePath != null ? this.layout.tmpCaptureUri : null;
                this.layout.statusView.showStatus(ImageUploadLayout.CAPTURE_KEY, this.layout.tmpCapturePath, "");
                Logger.log(ImageUploadLayout.TAG, "tmpCaptureUri:" + this.layout.tmpCaptureUri);
            } catch (Throwable e) {
                e.printStackTrace();
                this.layout.statusView.clearStatus(ImageUploadLayout.CAPTURE_KEY);
            }
        } else {
            this.layout.statusView.clearStatus(ImageUploadLayout.CAPTURE_KEY);
        }
        // Reached in every branch, so the camera opens even when no output file could be prepared.
        this.layout.activity.startActivityForResult(intent, 3023);
    }
}
