package com.eltevio.dgc.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * A directory named name under the app's external files dir (or its files dir when
	 * there is no external storage), created if missing; the absolute path, without a
	 * trailing slash.
	 */
	public static String getDirPath(Context context, String name) {
		// AudioRecorder asks before its context is set: then the external storage itself
		File base = context == null ? Environment.getExternalStorageDirectory() : context.getExternalFilesDir(null);
		// getExternalFilesDir gives null when external storage is unavailable; the internal files
		// dir stands in then.
		if (base == null)
			base = context.getFilesDir();
		File dir = new File(base, name);
		// mkdirs also creates missing parents; its result is not checked.
		if (!dir.exists())
			dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** Copies the file from to the path to; true on success. */
	public static boolean copyFile(String from, String to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File target = new File(to);
			// A bare file name has no parent, so nothing is created then.
			if (target.getParentFile() != null && !target.getParentFile().exists())
				target.getParentFile().mkdirs();
			in = new FileInputStream(from);
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end; only the n bytes read are written.
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			return true;
		} catch (IOException e) {
			// A copy that fails part way can leave a partial file at to.
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}
}
