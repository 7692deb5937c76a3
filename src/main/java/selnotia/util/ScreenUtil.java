/*
 * Converts dp to pixels using the display density, stores the screen size in static fields, and
 * measures views or captures them as bitmaps. dpToPx needs the Context given to the constructor;
 * the other methods are static.
 */
package selnotia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class ScreenUtil {
	public static String TAG = "ScreenUtil-TAG";
	/**
	 * Cached screen size: both values stay 0 until getScreenHeight or getScreenWidth is called,
	 * and either call updates both.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	Context context = null;

	public ScreenUtil(Context ctx) {
		this.context = ctx;
	}

	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	public int dpToPx(int dpValue) {
		if (context == null) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		Logger.d(TAG, "scale-density:" + scale);
		// Adding 0.5 before truncating rounds to the nearest pixel, so 3 dp at density 1.5 is 4.5
		// and gives 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	public static int dipToPx(Context context, double dipValue) {
		if (context == null) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5);
	}

	/**
	 * 获取屏幕的高度
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		return dm.heightPixels;
	}

	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		return dm.widthPixels;
	}

	/**
	 * 获取view的 bitmap
	 */
	public static Bitmap getViewBitmap(View view) {
		if (view == null) {
			return null;
		}

		// Unspecified specs measure the view at its natural size, and layout applies that size
		// before the drawing cache is built. The returned bitmap is the view's own cache.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * 测量view
	 */
	public static void measureView(View view) {
		if (view == null) {
			return;
		}
		// RelativeLayout 不在此测量
		if (view instanceof RelativeLayout) {
			return;
		}
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/**
	 * 测量view, 得到view的高度
	 */
	public static int getViewHeight(View view) {
		if (view == null) {
			return 0;
		}
		measureView(view);
		return view.getMeasuredHeight();
	}
}
