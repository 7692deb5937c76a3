package com.selnotia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.eltevio.dgc.ServerUrls;

import selnotia.keshang.R;
import selnotia.util.BitmapUtil;
import selnotia.util.FileIO;
import selnotia.util.Logger;

/**
 * Loads an image by id from the server in the background and keeps it in FileIO's image cache dir
 * (subDir under the district dir) as fileName(id) + ".jpg". A width and height above 0 scale it down.
 */
public class ImageLoader {
	static final String TAG = "ImageLoader";

	final Context context;
	final int width;
	final int height;
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * cacheFile reads this on every call, so set it before loading.
	 */
	public String subDir = "img_wh32";
	Bitmap lastBitmap = null;

	public ImageLoader(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	/** The name (without ".jpg") an image is kept under. */
	public static String fileName(String id) {
		// Every character but letters, digits, "_", "." and "-" becomes "_": "a/b c" gives
		// "a_b_c". Distinct ids can therefore share one file.
		return id.replaceAll("[^A-Za-z0-9_.-]", "_");
	}

	public File cacheFile(String id) {
		return new File(FileIO.getDirFile(context, subDir), fileName(id) + ".jpg");
	}

	/** The cached bitmap at once, or null: then the callback gets it when loaded (null on failure). */
	public Bitmap loadBitmap(final String id, final BitmapCallback callback) {
		final File file = cacheFile(id);
		// A hit is decoded on the caller's thread. An undecodable file is deleted, so the next
		// call downloads it again.
		if (file.exists())
			return decode(file);
		// One thread per miss; two loads of the same id both download.
		new Thread() {
			public void run() {
				Bitmap bmp = null;
				try {
					download(id, file);
					bmp = decode(file);
				} catch (Exception e) {
					Logger.log(TAG, "load " + id + " failed: " + e);
				}
				final Bitmap result = bmp;
				// The callback always runs on the main thread, with null on any failure.
				handler.post(new Runnable() {
					public void run() {
						if (callback != null)
							callback.onBitmapLoaded(result);
					}
				});
			}
		}.start();
		return null;
	}

	void download(String id, File file) throws Exception {
		String url = ServerUrls.getUrl(context, R.string.image_url) + "?id=" + URLEncoder.encode(id, "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		// Written to a .tmp file and then renamed, because loadBitmap treats any existing file as
		// a finished cache entry.
		File tmp = new File(file.getPath() + ".tmp");
		try {
			// A non-200 answer throws before the .tmp file is opened.
			if (conn.getResponseCode() != 200)
				throw new Exception("http " + conn.getResponseCode());
			try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
			}
		} finally {
			conn.disconnect();
		}
		tmp.renameTo(file);
	}

	Bitmap decode(File file) {
		// height only matters when width is above 0.
		Bitmap bmp = width > 0 ? BitmapUtil.decodeSampledFile(file.getPath(), width, height, BitmapUtil.ScaleMode.FIT)
				: BitmapFactory.decodeFile(file.getPath());
		if (bmp == null)
			file.delete();
		// decode runs on the caller's thread and on download threads, so lastBitmap is written
		// under the lock.
		synchronized (this) {
			lastBitmap = bmp;
		}
		return bmp;
	}

	/** Frees the last bitmap this loader handed out. */
	public synchronized void recycle() {
		// Only the most recent bitmap is recycled; earlier ones are left to whoever holds them.
		if (lastBitmap != null && !lastBitmap.isRecycled())
			lastBitmap.recycle();
		lastBitmap = null;
	}
}
