/*
 * Shows one image by id. onCreate reads the id, derives its file name with ImageLoader.fileName,
 * binds the zoom, save, reload and close listeners and calls reload. reload puts up the loading
 * state and asks ImageLoader2. A bitmap returned at once goes to loadListener directly, the same
 * path a later delivery takes.
 */
package selnotia.global;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotia.image.ImageLoader;
import com.selnotia.image.ImageLoader2;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.keshang.R;

/** Shows one image by id (extra "img_id") at full size: zoom in and out, save, reload, close. */
public class ImageViewActivity extends SelnotiaBaseActivity {
	public static final String EXTRA_IMG_ID = "img_id";

	String logTag = "ImageViewActivity-TAG";
	ImageLoader2 imageHolder;
	String imageId;
	String imageName;
	boolean loading = false;

	ImageView imageView;
	View loadingView;
	View progressBar;
	TextView errorText;
	ImageLoadListener loadListener = new ImageLoadListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view);
		imageHolder = new ImageLoader2(this);
		imageId = getIntent().getStringExtra(EXTRA_IMG_ID);
		// Derived once here from the id.
		imageName = ImageLoader.fileName(imageId);

		imageView = (ImageView) findViewById(R.id.image_view);
		loadingView = findViewById(R.id.loading_view);
		progressBar = findViewById(R.id.progress_bar);
		errorText = (TextView) findViewById(R.id.error_text);

		// A tap on the image itself zooms in, as the zoom-in button does.
		imageView.setOnClickListener(new ZoomInButtonListener(this));
		errorText.setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.zoom_in).setOnClickListener(new ZoomInClickListener(this));
		findViewById(R.id.zoom_out).setOnClickListener(new ZoomOutClickListener(this));
		findViewById(R.id.save).setOnClickListener(new SaveImageClickListener(this));
		findViewById(R.id.close).setOnClickListener(new ImageViewCloseListener(this));

		reload();
	}

	void reload() {
		loading = true;
		// The image and error text are hidden and the progress shown before asking, so a reload
		// after an error starts clean.
		errorText.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		Bitmap bmp = imageHolder.loadBitmap(imageId, loadListener);
		// A bitmap the loader already holds goes through the same listener as one delivered later.
		if (bmp != null)
			loadListener.onBitmapLoaded(bmp);
	}
}
