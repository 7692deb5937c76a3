package selnotia.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONObject;

import com.eltevio.dgc.ServerUrls;
import com.eltevio.dgc.util.user.UserInfo;

import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.util.Logger;

/**
 * Base of the app's screens: loads the app's base data with the device id (ibg_udid); a device
 * without an id, or one the server does not know (udid-err), is registered and the load retried.
 */
public class SelnotiaBaseActivity extends Activity {
	public static final String TAG = "SelnotiaBase-TAG";
	public Context context;
	public SelnotiaDbHelper settings;
	public Handler handler = new Handler();
	JsonHttpClient appInfo;
	protected String udid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		settings = new SelnotiaDbHelper(this);
		udid = settings.getSettingValue("ibg_udid");
		if (udid == null)
			new RetryThread().start();
		else
			loadBaseData();
	}

	void loadBaseData() {
		UserInfo.getInstance().setUid(udid);
		appInfo = new JsonHttpClient(this);
		appInfo.request(R.string.base_data_url, new SelnotiaBaseDataCallback(this), "uid", udid);
	}

	/** Registers this device with the server, keeps its new id, then loads the base data again. */
	class RetryThread extends Thread {
		@Override
		public void run() {
			JSONObject json = new JsonHttpClient(context).requestSync(ServerUrls.getUrl(context, R.string.register_udid_url));
			if (json != null && json.optBoolean("ret")) {
				udid = json.optString("udid");
				settings.saveOrUpdateSetting("ibg_udid", udid, null);
				loadBaseData();
			} else
				Logger.log(TAG, "register failed: " + json);
		}
	}

	/** The base data arrived (on the request's thread); null when the server could not be reached. */
	protected void handleResult(JSONObject result) {
	}
}
