/*
 * Sends form-encoded POSTs to the server and parses the JSON answers. request(urlId) turns the
 * resource id into a URL through ServerUrls. request(url) starts a new thread that calls
 * requestSync and passes the result, or null, to the callback on that same thread. requestSync
 * builds the body from alternating name and value arguments, sends it through post, and keeps the
 * answer's "err" field in errorFlag.
 */
package selnotia.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import com.eltevio.dgc.ServerUrls;

import selnotia.db.SelnotiaDbHelper;
import selnotia.util.Logger;

/**
 * Posts name/value pairs to the server on a background thread and hands the JSON answer to a
 * JsonCallback. The answer's "err" flag (such as udid-err) is kept in errorFlag.
 */
public class JsonHttpClient {
	static final String TAG = "JsonHttpClient";
	final Context context;
	/**
	 * Overwritten by each answer that parses, and null when that answer has no "err". A failed
	 * request leaves the previous value.
	 */
	public String errorFlag = null;

	public JsonHttpClient(Context context) {
		this.context = context;
	}

	public JsonHttpClient(SelnotiaDbHelper settings) {
		this(settings.getContext());
	}

	public void request(int urlId, JsonCallback callback, Object... params) {
		request(ServerUrls.getUrl(context, urlId), callback, params);
	}

	public void request(final String url, final JsonCallback callback, final Object... params) {
		new Thread() {
			public void run() {
				JSONObject json = requestSync(url, params);
				// A null callback is allowed: the request is still sent and its answer is dropped.
				if (callback != null)
					callback.onResult(json);
			}
		}.start();
	}

	/** Posts at once on this thread; null when it fails. */
	public JSONObject requestSync(String url, Object... params) {
		try {
			StringBuilder body = new StringBuilder();
			// Arguments are read as name, value, name, value; an odd last name is ignored. For
			// example, ("uid", "u1", "order_id", null) gives "uid=u1&order_id=".
			for (int i = 0; params != null && i + 1 < params.length; i += 2) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(String.valueOf(params[i]), "UTF-8")).append('=')
						.append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8"));
			}
			JSONObject json = new JSONObject(new String(post(url, body.toString().getBytes("UTF-8"),
					"application/x-www-form-urlencoded"), "UTF-8"));
			errorFlag = json.optString("err", null);
			return json;
		} catch (Exception e) {
			Logger.log(TAG, url + " failed: " + e);
			return null;
		}
	}

	/** Sends a body by POST and returns the answer's bytes. */
	public static byte[] post(String url, byte[] body, String type) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Waits up to 10 seconds to connect and 30 seconds for each read.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", type);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body);
		}
		// getInputStream throws for an HTTP error status, so requestSync returns null in that
		// case.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				data.write(buf, 0, n);
			return data.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
