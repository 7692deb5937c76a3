/*
 * On click, shows a short success toast with a path built from the subDir directory of the image
 * info, the layout's imageName and a .jpg suffix.
 */
package selnotia.widget;

import android.view.View;
import android.widget.Toast;
import selnotia.util.FileIO;

class ImageViewDownloadClickListener implements View.OnClickListener {
    final ImageViewLayout layout;

    ImageViewDownloadClickListener(ImageViewLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        Toast.makeText(this.layout.context, "下载成功：" + FileIO.getDirFile(this.layout.context, this.layout.imageInfo.subDir) + "/" + this.layout.imageName + ".jpg", Toast.LENGTH_SHORT).show();
    }
}
