package com.selnotia.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap as a Drawable (an empty one for a null bitmap). */
public class BitmapDrawableWrapper extends BitmapDrawable {

	public BitmapDrawableWrapper(Bitmap bitmap) {
		super(bitmap);
	}
}
