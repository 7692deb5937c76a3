/*
 * On click, shows a short success toast with a path built from the subDir directory of the image
 * info, the current page's entry in imageNames and a .jpg suffix. For example, directory D on page
 * 2 with imageNames[2] "a" gives "D/a.jpg".
 */
package selnotia.widget;

import android.view.View;
import android.widget.Toast;
import selnotia.util.FileIO;

class ImageDownloadClickListener implements View.OnClickListener {
    final ImageListViewLayout layout;

    ImageDownloadClickListener(ImageListViewLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        Toast.makeText(this.layout.context, "下载成功：" + FileIO.getDirFile(this.layout.context, this.layout.imageInfo.subDir) + "/" + this.layout.imageNames[this.layout.viewPager.getCurrentItem()] + ".jpg", Toast.LENGTH_SHORT).show();
    }
}
