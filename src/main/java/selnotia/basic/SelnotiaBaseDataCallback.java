/*
 * Routes a server result: when appInfo.errorFlag is "udid-err", clears the flag and starts the
 * activity's RetryThread instead of handling the result; otherwise it passes the result to
 * handleResult.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class SelnotiaBaseDataCallback implements JsonCallback {
	final SelnotiaBaseActivity activity;
	SelnotiaBaseDataCallback(SelnotiaBaseActivity activity){
		this.activity =activity;
	}
@Override
	public void onResult(JSONObject result) {
		if (activity.appInfo.errorFlag != null && activity.appInfo.errorFlag.equals("udid-err")) {
			activity.appInfo. errorFlag = null;
			activity.new RetryThread().start();
		} else
			activity. handleResult(result);
	}
}
