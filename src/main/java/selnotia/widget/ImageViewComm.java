package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.BitmapDrawableWrapper;
import com.selnotia.image.ImageLoader;

/** An image's thumbnail by id; a click opens the image full size in an ImageListViewDialog. */
public class ImageViewComm extends ImageView implements BitmapCallback {
	Context context;
	ImageLoader thumbLoader;

	public ImageViewComm(Context context) {
		this(context, null);
	}

	public ImageViewComm(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		thumbLoader = new ImageLoader(context, 200, 200);
		setOnClickListener(new ImageViewCommNoOpClickListener(this));
	}

	/** Shows the image of this id; an empty id shows nothing and opens nothing. */
	public void setImage(String id) {
		setImageDrawable(null);
		if (id == null || id.length() == 0) {
			setOnClickListener(new ImageViewCommNoOpClickListener(this));
			return;
		}
		setOnClickListener(new ImageViewCommOpenClickListener(this, id));
		Bitmap bm = thumbLoader.loadBitmap(id, this);
		if (bm != null)
			onBitmapLoaded(bm);
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null)
			setImageDrawable(new BitmapDrawableWrapper(bitmap));
	}
}
