/*
 * A click requests the newest version with this object as the JsonCallback. onResult either shows
 * a toast with the failure on the main thread, or starts UpdateDownloadService with the download
 * url and apk name from the reply.
 */
package selnotia.widget;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.global.UpdateDownloadService;
import selnotia.keshang.R;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;
import selnotia.util.Logger;

/** 'Upgrade': asks the server for its newest version and starts downloading it in UpdateDownloadService. */
class UpgradePromptListener implements View.OnClickListener, JsonCallback {
	final UnknownPortalPopWin popWin;

	UpgradePromptListener(UnknownPortalPopWin popWin_par) {
		popWin = popWin_par;
	}

	public void onClick(View v) {
		new JsonHttpClient(popWin.context).request(R.string.newest_version_url, this);
	}

	public void onResult(final JSONObject json) {
		// A reply whose "ret" is missing or false counts as failure, the same as no reply at all.
		if (json == null || !json.optBoolean("ret")) {
			Logger.log(UnknownPortalPopWin.TAG, "no newest version: " + json);
			// Posted to the main looper so the Toast is made on the UI thread, whatever thread
			// delivers the reply.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// A null reply shows the network error string; otherwise the server's own
					// "msg" is shown.
					Toast.makeText(popWin.context, json == null ? popWin.context.getString(R.string.si_net_error) : json.optString("msg"),
							Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		Intent intent = new Intent(popWin.context, UpdateDownloadService.class);
		// The reply's "url" is appended to the server_url string as is, with no separator added.
		intent.putExtra("url", popWin.context.getString(R.string.server_url) + json.optString("url"));
		intent.putExtra("apk", json.optString("apk"));
		popWin.context.startService(intent);
	}
}
