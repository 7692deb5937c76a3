/*
 * Delegates a click straight to the image viewer activity's reload method.
 */
package selnotia.global;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final ImageViewActivity activity;
	
	ReloadClickListener(ImageViewActivity actv) {
		activity = actv;
	}
	
	@Override
	public void onClick(View v) {

	    activity.reload();
	}			
}
