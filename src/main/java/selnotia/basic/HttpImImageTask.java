/*
 * Puts a drawable into the activity's shopImage view, reached through the holder, and skips the
 * call when that view is null.
 */
package selnotia.basic;

import android.graphics.drawable.Drawable;

class HttpImImageTask implements Runnable {
	final HttpImActivity.HttpImHolder holder;
	final Drawable drawable;
	HttpImImageTask(HttpImActivity.HttpImHolder holder,Drawable d){
		this.holder=holder;
		drawable =d;
	}


	public void run() {
		if (holder.activity.shopImage != null) {
			holder.activity.shopImage.setImageDrawable(drawable);			
		}
	}

}
