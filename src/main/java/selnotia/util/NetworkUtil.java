/*
 * Reports the connection state as an int: 1 for mobile data, 2 for Wi-Fi, and -1 when neither is
 * up or the service is missing.
 */
package selnotia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static int getNetworkType(Context ctx) {
		ConnectivityManager cnnMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cnnMgr == null)
			return -1;
		NetworkInfo mInfo = cnnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wInfo = cnnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		NetworkInfo.State mState = NetworkInfo.State.UNKNOWN;
		NetworkInfo.State wState = NetworkInfo.State.UNKNOWN;
		if (mInfo != null)
			mState = mInfo.getState();
		if (wInfo != null)
			wState = wInfo.getState();
		// Mobile is checked first, so the result is 1 when both are up. CONNECTING counts as up,
		// and a network with no info stays UNKNOWN.
		if (mState == NetworkInfo.State.CONNECTED || mState == NetworkInfo.State.CONNECTING)
			return 1;
		if (wState == NetworkInfo.State.CONNECTED || wState == NetworkInfo.State.CONNECTING)
			return 2;
		return -1;
	}
}
