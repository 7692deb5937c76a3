package selnotia.download;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import selnotia.util.Logger;

/** Downloads a url into dir (under the url's file name) in threadCount byte ranges at once. */
public class FileDownloader {
	static final String TAG = "FileDownloader-TAG";

	final String url;
	final File file;
	final int threadCount;
	final Context context;
	public int contentLength;
	public volatile boolean cancelled = false;
	int downloaded = 0;
	Exception failure = null;

	/** Asks the server for the file's length (the answer's headers). */
	public FileDownloader(String url, File dir, int threadCount, Context context) throws java.io.IOException {
		this.url = url;
		this.threadCount = threadCount;
		this.context = context;
		dir.mkdirs();
		// The name is everything after the last '/'; a url without one keeps the whole string,
		// since lastIndexOf gives -1.
		file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// getContentLength gives -1 when the server sends no length, so this also rejects answers
		// of unknown size.
		contentLength = conn.getContentLength();
		conn.disconnect();
		if (contentLength <= 0)
			throw new java.io.IOException("no file at " + url);
	}

	/** Downloads every part, telling the listener the size so far (under the lock: the sizes only grow); returns when all parts are done. */
	public void download(final DownloadListener listener) throws Exception {
		// The file gets its full length up front, so each part can seek to its own offset and
		// write alone.
		RandomAccessFile out = new RandomAccessFile(file, "rw");
		out.setLength(contentLength);
		out.close();
		// Rounded-up division, so the last part takes the remainder; for example, 10 bytes over 3
		// threads gives parts 0-3, 4-7 and 8-9. threadCount must be at least 1, because 0 divides
		// by zero.
		int block = (contentLength + threadCount - 1) / threadCount;
		Thread[] threads = new Thread[threadCount];
		for (int i = 0; i < threadCount; i++) {
			final int start = i * block;
			// With more threads than bytes, the late parts get start > end (2 bytes, 3 threads:
			// the third part is 2..1), and downloadPart skips them.
			final int end = Math.min(contentLength, start + block) - 1;
			threads[i] = new Thread() {
				public void run() {
					try {
						downloadPart(start, end, listener);
					} catch (Exception e) {
						Logger.log(TAG, "part " + start + "-" + end + ": " + e);
						// Only the last failure is kept. The other parts run on, and the failure
						// is thrown once all of them have joined.
						failure = e;
					}
				}
			};
			threads[i].start();
		}
		for (Thread t : threads)
			t.join();
		if (failure != null)
			throw failure;
	}

	void downloadPart(int start, int end, DownloadListener listener) throws Exception {
		if (start > end)
			return;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
		try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			out.seek(start);
			byte[] buf = new byte[4096];
			// a server that ignores the range sends the whole file: skip to the part
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
				for (int n, skip = start; skip > 0 && (n = in.read(buf, 0, Math.min(buf.length, skip))) > 0;)
					skip -= n;
			// Reading at most `left` bytes keeps a part inside its range, even when the server
			// sends more. A stream that ends early, or a cancel, just ends the loop without an
			// exception.
			for (int n, left = end - start + 1; !cancelled && left > 0 && (n = in.read(buf, 0, Math.min(buf.length, left))) > 0; left -= n) {
				out.write(buf, 0, n);
				// The listener is called on the part threads, not on the caller's.
				synchronized (this) {
					listener.onDownloadSize(downloaded += n);
				}
			}
		} finally {
			conn.disconnect();
		}
	}
}
