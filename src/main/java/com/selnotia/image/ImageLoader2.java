package com.selnotia.image;

import android.content.Context;

/** Loads images by id at full size. */
public class ImageLoader2 extends ImageLoader {

	public ImageLoader2(Context context) {
		super(context, 0, 0);
	}
}
