package selnotia.widget;

import android.content.Intent;
import android.view.View;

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

	public void onResult(JSONObject json) {
		if (json == null || !json.optBoolean("ret")) {
			Logger.log(UnknownPortalPopWin.TAG, "no newest version: " + json);
			return;
		}
		Intent intent = new Intent(popWin.context, UpdateDownloadService.class);
		intent.putExtra("url", popWin.context.getString(R.string.server_url) + json.optString("url"));
		intent.putExtra("apk", json.optString("apk"));
		popWin.context.startService(intent);
	}
}
