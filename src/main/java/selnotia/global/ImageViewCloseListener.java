/*
 * Closes the image viewer on click, recycling the activity's image holder before finishing the
 * activity.
 */
package selnotia.global;

import android.view.View;

class ImageViewCloseListener implements View.OnClickListener {

	final ImageViewActivity activity;
	
	ImageViewCloseListener(ImageViewActivity actv) {
		activity = actv;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.imageHolder.recycle();
		activity.finish();
	}			
}
