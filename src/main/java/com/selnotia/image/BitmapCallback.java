package com.selnotia.image;

import android.graphics.Bitmap;

/** Told on the main thread when a bitmap is loaded; null when the load failed. */
public interface BitmapCallback {
	/**
	 * Only loads that missed the cache call this; a cached bitmap is returned directly.
	 */
	void onBitmapLoaded(Bitmap bitmap);
}
