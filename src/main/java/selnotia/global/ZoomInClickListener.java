/*
 * Enlarges the activity's image by a 0.3 step on click; the image view must be a TouchImageView or
 * the cast throws.
 */
package selnotia.global;

import android.view.View;

import selnotia.widget.TouchImageView;

class ZoomInClickListener implements View.OnClickListener {

	final ImageViewActivity activity;
	
	ZoomInClickListener(ImageViewActivity actv) {
		activity = actv;
	}
	
	@Override
	public void onClick(View v) {

		((TouchImageView)activity.imageView).setBigger(0.3);
	}	
}
