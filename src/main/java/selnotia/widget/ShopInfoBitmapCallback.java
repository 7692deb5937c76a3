/*
 * Puts a loaded bitmap into a ShopInfoLayout's image view as its background, then passes it on to
 * the layout's bitmapListener if one is set.
 */
package selnotia.widget;

import android.graphics.Bitmap;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.BitmapDrawableWrapper;

class ShopInfoBitmapCallback implements BitmapCallback {
    
    final ShopInfoLayout layout;
    
    ShopInfoBitmapCallback(ShopInfoLayout shoplayout)
    {
        layout = shoplayout;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap)
    {
        // A null bitmap is dropped: the image stays as it was and the listener is not told.
        if(bitmap != null)
        {
            layout.imageView.setBackgroundDrawable(new BitmapDrawableWrapper(bitmap));
            if(layout.bitmapListener != null)
                layout.bitmapListener.onBitmapLoaded(bitmap);
        }
    }
}
