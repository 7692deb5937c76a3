/*
 * Shows one image fetched through the given ImageLoader, hiding the zoom view behind a progress
 * view while it loads. loadImage sets the shared loading flag and passes both the loader's
 * asynchronous reply and an already-held bitmap to one ImageViewBitmapCallback. That callback and
 * the click listeners reach back into these fields. recycle releases the bitmap held in the bitmap
 * field.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnotia.image.ImageLoader;

import selnotia.keshang.R;

/** One image by id, zoomable and saved in its loader's folder, with its loading and error views. */
public class ImageViewLayout extends FrameLayout {
	public static String TAG = "ImageViewLayout-TAG";

	public interface ImageLoadedCallback {
		void onImageLoaded();
	}

	Context context;
	ImageLoader imageInfo;
	String imageId;
	String imageName;
	Bitmap bitmap = null;
	boolean loading = false;
	ImageLoadedCallback callback = null;

	TouchImageView zoomView;
	View loadingView;
	View progressView;
	TextView tipsText;

	public ImageViewLayout(Context context, ImageLoader imageInfo, String imageId) {
		super(context);
		this.context = context;
		this.imageInfo = imageInfo;
		this.imageId = imageId;
		imageName = ImageLoader.fileName(imageId);
		LayoutInflater.from(context).inflate(R.layout.image_view_page, this);
		zoomView = (TouchImageView) findViewById(R.id.zoom_view);
		loadingView = findViewById(R.id.loading_view);
		progressView = findViewById(R.id.progress_view);
		tipsText = (TextView) findViewById(R.id.tips_text);
		tipsText.setOnClickListener(new ImageViewRefreshClickListener(this));
		findViewById(R.id.page_zoom_in).setOnClickListener(new ImageViewZoomInClickListener(this));
		findViewById(R.id.page_zoom_out).setOnClickListener(new ImageViewZoomOutClickListener(this));
		findViewById(R.id.page_save).setOnClickListener(new ImageViewDownloadClickListener(this));
	}

	public void loadImage() {
		// A repeat call while loading is set returns at once, so at most one request per layout is
		// outstanding until the flag is cleared.
		if (loading)
			return;
		loading = true;
		zoomView.setVisibility(View.GONE);
		tipsText.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		ImageViewBitmapCallback bitmapCallback = new ImageViewBitmapCallback(this);
		// When loadBitmap hands back a bitmap at once, it is passed by hand to the same callback,
		// so the synchronous and asynchronous paths end in one place.
		Bitmap bm = imageInfo.loadBitmap(imageId, bitmapCallback);
		if (bm != null)
			bitmapCallback.onBitmapLoaded(bm);
	}

	void onFirstAction() {
		// Each step grows the zoom by 0.3; onSecondAction shrinks it by the same amount, so one of
		// each returns to the previous scale.
		zoomView.setBigger(0.3d);
	}

	void onSecondAction() {
		zoomView.setSmaller(0.3d);
	}

	/** Back to the unzoomed size. */
	void onPageVisible() {
		zoomView.requestLayout();
	}

	void recycle() {
		// The drawable is detached before the bitmap is recycled, so the view does not draw a
		// recycled bitmap. Nulling the field makes a second recycle call do nothing.
		zoomView.setImageDrawable(null);
		if (bitmap != null)
			bitmap.recycle();
		bitmap = null;
	}
}
