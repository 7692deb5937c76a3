/*
 * Runs one HTTP exchange per send call on a new thread. It form-encodes the params and puts them
 * in the query string for non-POST methods, or in the body for POST. It reads the whole response
 * as UTF-8 text. The callback gets onSuccess with the body, or onFailure for any IOException,
 * including a status of 300 or more. In both cases the connection is disconnected in finally.
 */
package com.eltevio.dgc.util.http;

import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.client.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends form-encoded params on a background thread and hands the body to the callback. */
public class HttpRequest {

	public void send(final Request.HttpMethod method, final String url, final RequestParams params,
			final JsonResponseCallback<String> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					StringBuilder form = new StringBuilder();
					if (params != null) {
						// Each pair is a key and a value; a null value encodes as empty, e.g. key
						// a with null gives a=.
						for (String[] pair : params.getBodyParams()) {
							if (form.length() > 0)
								form.append('&');
							form.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
									.append(pair[1] == null ? "" : URLEncoder.encode(pair[1], "UTF-8"));
						}
					}
					boolean post = method == Request.HttpMethod.POST;
					// Without POST the form is appended with & when the url already has a query,
					// e.g. u?x=1 plus a=b gives u?x=1&a=b; an empty form leaves the url as it is.
					String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
					conn = (HttpURLConnection) new URL(target).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (post) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(form.toString().getBytes("UTF-8"));
						out.close();
					}
					// Any status of 300 or above becomes an IOException, so it reaches onFailure
					// instead of being read as a body.
					if (conn.getResponseCode() >= 300)
						throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage());
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1)
						body.write(buf, 0, n);
					in.close();
					// onSuccess runs on this background thread; only IOException is caught here,
					// so anything else it throws is not turned into onFailure.
					callback.onSuccess(new ResponseInfo<String>(body.toString("UTF-8")));
				} catch (IOException e) {
					callback.onFailure(new HttpException(e), e.getMessage());
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
		}).start();
	}
}
