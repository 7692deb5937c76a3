/*
 * Puts a loaded bitmap into an ImageViewLayout. A usable bitmap is wrapped in a drawable, kept in
 * layout.bitmap and shown in the zoom view in place of the loading view, and then the optional
 * callback is told. A null or recycled bitmap instead hides the progress view and shows a tip to
 * tap and refresh.
 */
package selnotia.widget;

import android.graphics.Bitmap;
import android.view.View;
import com.selnotia.image.BitmapCallback;
import com.selnotia.image.BitmapDrawableWrapper;
import selnotia.util.Logger;

class ImageViewBitmapCallback implements BitmapCallback {
    final ImageViewLayout layout;

    ImageViewBitmapCallback(ImageViewLayout layout) {
        this.layout = layout;
    }

    public void onBitmapLoaded(Bitmap bm) {
        if (bm != null && !bm.isRecycled()) {
            BitmapDrawableWrapper bd = new BitmapDrawableWrapper(bm);
            this.layout.bitmap = bm;
            this.layout.zoomView.setImageDrawable(bd);
            this.layout.loadingView.setVisibility(View.GONE);
            this.layout.zoomView.setVisibility(View.VISIBLE);
            // loading is cleared on the success path here and on the failure path below, so the
            // flag does not stay set after a result arrives.
            this.layout.loading = false;
            if (this.layout.callback != null) {
                this.layout.callback.onImageLoaded();
                return;
            }
            return;
        }
        Logger.log(ImageViewLayout.TAG, "加载图片失败");
        this.layout.progressView.setVisibility(View.GONE);
        this.layout.tipsText.setText("图片加载失败.点击刷新!\n");
        this.layout.tipsText.setVisibility(View.VISIBLE);
        this.layout.loading = false;
    }
}
