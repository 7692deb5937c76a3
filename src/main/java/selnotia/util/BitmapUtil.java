/*
 * Computes source and destination rectangles for three scaling modes, decodes images from a file
 * path or content Uri at a reduced sample size, and redraws a bitmap at a target size.
 * decodeSampledFile and decodeSampledUri first read the image bounds and pass them to
 * calcSampleSize. scaleBitmap pairs cropRect, which picks the part of the source to draw, with
 * fitRect, which picks where and how large to draw it.
 */
package selnotia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import java.io.InputStream;

/**
 * 生成图片剪裁矩形区域的工具，使用模式，对剪裁区域进行优化处理
 */
public class BitmapUtil {

	/** 缩放模式：CROP 居中剪裁；FIT 等比缩放适配；SCALE_CROP 整图拉伸至目标尺寸 */
	public static enum ScaleMode {
		CROP, FIT, SCALE_CROP}

	/** 对图片进行剪裁处理，取中间区域 */
	public static Rect cropRect(int width, int height, int reqWidth, int reqHeight, ScaleMode mode) {
		Rect rect;
		if (mode == ScaleMode.CROP) {
			// In CROP mode the source keeps the requested aspect ratio by trimming the longer side
			// equally at both ends. Example: a 400x200 source with a 100x100 request gives crop
			// 200 and start 100, so the rectangle is (100, 0, 300, 200).
			float scaleRate = (float) reqWidth / reqHeight;
			float oldRate = (float) width / height;
			if (oldRate > scaleRate) {
				int crop = (int) (height * scaleRate);
				int start = (width - crop) / 2;
				rect = new Rect(start, 0, start + crop, height);
			} else {
				int crop = (int) (width / scaleRate);
				int start = (height - crop) / 2;
				rect = new Rect(0, start, width, start + crop);
			}
		} else {
			// FIT and SCALE_CROP draw the whole source.
			rect = new Rect(0, 0, width, height);
		}
		return rect;
	}

	/** 剪裁后进行缩放，缩放矩形尺寸 */
	public static Rect fitRect(int width, int height, int reqWidth, int reqHeight, ScaleMode mode) {
		Rect rect;
		if (mode == ScaleMode.FIT) {
			float rate = (float) width / height;
			// FIT keeps the source aspect ratio inside the requested box: 400x200 into 100x100 has
			// rate 2, which is above 1, so the result is 100x50. The other modes fill the full
			// requested size.
			if (rate > (float) reqWidth / reqHeight) {
				rect = new Rect(0, 0, reqWidth, (int) (reqWidth / rate));
			} else {
				rect = new Rect(0, 0, (int) (reqHeight * rate), reqHeight);
			}
		} else {
			rect = new Rect(0, 0, reqWidth, reqHeight);
		}
		return rect;
	}

	/** 加载并进行缩放处理 */
	public static Bitmap decodeSampledFile(String file, int reqWidth, int reqHeight, ScaleMode mode) {
		Bitmap bmp = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, the first decode allocates no pixels and only fills
			// outWidth and outHeight for the sample size calculation.
			BitmapFactory.decodeFile(file, options);

			options.inJustDecodeBounds = false;
			options.inSampleSize = calcSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight, mode);
			bmp = BitmapFactory.decodeFile(file, options);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/** 加载并进行缩放处理 */
	public static Bitmap decodeSampledUri(Context ctx, Uri uri, int reqWidth, int reqHeight, ScaleMode mode) {
		Bitmap bmp = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			ContentResolver cr = ctx.getContentResolver();
			// The stream is opened twice because the bounds pass consumes the first one;
			// try-with-resources closes each stream.
			try (InputStream in = cr.openInputStream(uri)) {
				BitmapFactory.decodeStream(in, null, options);
			}

			options.inJustDecodeBounds = false;
			options.inSampleSize = calcSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight, mode);
			try (InputStream in = cr.openInputStream(uri)) {
				bmp = BitmapFactory.decodeStream(in, null, options);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/** 计算缩放比率 */
	public static int calcSampleSize(int width, int height, int reqWidth, int reqHeight, ScaleMode mode) {
		// FIT divides by the side that limits the fit, and the other modes divide by the side that
		// is kept whole, so the decoded image still covers the request. Example: 400x200 for
		// 100x100 gives 4 under FIT and 2 otherwise. A result of 0 or 1 makes BitmapFactory decode
		// at full size.
		if (mode == ScaleMode.FIT) {
			if ((float) width / height > (float) reqWidth / reqHeight) {
				return width / reqWidth;
			} else {
				return height / reqHeight;
			}
		} else {
			if ((float) width / height > (float) reqWidth / reqHeight) {
				return height / reqHeight;
			} else {
				return width / reqWidth;
			}
		}
	}

	/** 根据ScaleMode对bitmap进行缩放+剪裁 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, ScaleMode mode) {
		if (bitmap == null || bitmap.isRecycled())
			return null;
		// crop is the source region and thumb is the destination region. The new bitmap is sized
		// to thumb, and the filtering Paint smooths the scaling.
		Rect crop = cropRect(bitmap.getWidth(), bitmap.getHeight(), reqWidth, reqHeight, mode);
		Rect thumb = fitRect(bitmap.getWidth(), bitmap.getHeight(), reqWidth, reqHeight, mode);
		Bitmap bmp = null;
		try {
			bmp = Bitmap.createBitmap(thumb.width(), thumb.height(), Bitmap.Config.ARGB_8888);
		} catch (Throwable e) {
			e.printStackTrace();
			return bmp;
		}
		Canvas canvas = new Canvas(bmp);
		canvas.drawBitmap(bitmap, crop, thumb, new Paint(Paint.FILTER_BITMAP_FLAG));
		return bmp;
	}
}
