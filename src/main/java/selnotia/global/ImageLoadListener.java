package selnotia.global;

import android.graphics.Bitmap;
import android.view.View;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.BitmapDrawableWrapper;
import selnotia.util.Logger;

/**
 * Handles the result of a bitmap load for the image viewer activity. A null bitmap hides the
 * loading view and shows a tap-to-retry error text; a real bitmap is wrapped and shown, and the
 * activity's loading flag is cleared.
 */
class ImageLoadListener implements BitmapCallback {

	final ImageViewActivity activity;
	
	ImageLoadListener(ImageViewActivity actv) {
		activity = actv;
	}

	@Override
	public void onBitmapLoaded (Bitmap bmp) {  
		
		if(bmp==null){			
			Logger.log(activity.logTag, "加载图片失败");
			activity.loadingView.setVisibility(View.GONE);

			activity.errorText.setText("图片加载失败.点击刷新!\n");
			activity.errorText.setVisibility(View.VISIBLE);			
			
			return;
		}
		
        activity.imageView.setImageDrawable(new BitmapDrawableWrapper(bmp));
        
		activity.progressBar.setVisibility(View.GONE);
		activity.imageView.setVisibility(View.VISIBLE);
		
		activity.loading = false;		        
    }
	
}
