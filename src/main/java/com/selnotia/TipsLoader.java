package com.selnotia;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import selnotia.db.SelnotiaDbHelper;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;

/**
 * Loads a JSON answer (a system tip, a list page) and hands it to its callback on the main thread:
 * onLoadStart, then checkTips; a checked answer (null when the request failed) goes to onTipsLoaded,
 * any other to onJsonError; onLoadFinished last.
 */
public class TipsLoader implements JsonCallback, Runnable {

	public interface TipsLoaderCallback {
		default void onLoadStart() {
		}

		default boolean checkTips(JSONObject json) {
			return true;
		}

		/**
		 * By default this forwards to onJsonResult, so overriding either one is enough.
		 */
		default boolean onTipsLoaded(JSONObject json) {
			return onJsonResult(json);
		}

		default boolean onJsonResult(JSONObject json) {
			return true;
		}

		default boolean onJsonError(JSONObject json) {
			return true;
		}

		default void onLoadFinished() {
		}
	}

	JsonHttpClient client;
	TipsLoaderCallback callback = null;
	/**
	 * Bound to the main looper, so callbacks run on the main thread whatever thread onResult comes
	 * on.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	JSONObject result = null;

	public TipsLoader(JsonHttpClient client) {
		this.client = client;
	}

	public TipsLoader(SelnotiaDbHelper settings) {
		this(new JsonHttpClient(settings));
	}

	public void setCallback(TipsLoaderCallback callback) {
		this.callback = callback;
	}

	public void load(int urlId, Object... nameValuePairs) {
		if (callback != null)
			callback.onLoadStart();
		client.request(urlId, this, nameValuePairs);
	}

	@Override
	public void onResult(final JSONObject json) {
		handler.post(new Runnable() {
			public void run() {
				// Set inside the posted runnable, so run reads it on the same thread that wrote
				// it.
				result = json;
				TipsLoader.this.run();
			}
		});
	}

	@Override
	public void run() {
		// Without a callback the answer is dropped; load skips onLoadStart too.
		if (callback == null)
			return;
		if (callback.checkTips(result))
			callback.onTipsLoaded(result);
		else
			callback.onJsonError(result);
		callback.onLoadFinished();
	}
}
