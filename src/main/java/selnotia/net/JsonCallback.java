package selnotia.net;

import org.json.JSONObject;

/** Receives a server answer; null when the request or its JSON failed. Called on the request's thread. */
public interface JsonCallback {
	void onResult(JSONObject result);
}
