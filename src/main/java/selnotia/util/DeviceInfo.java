/*
 * Reads device identity fields from android.os.Build by reflection, returning null, or 0 for the
 * SDK level, and logging the message when the lookup or cast fails.
 */
package selnotia.util;

import android.os.Build;

public class DeviceInfo {

	public static String logTag = "DeviceTools-TAG";

	@SuppressWarnings("deprecation")
	public static String getManufacturer() {
		String ret = null;
		try {
			// The fields are static, so Field.get ignores the Build instance passed in.
			ret = (String) Build.class.getField("MANUFACTURER").get(new Build());
		} catch (Exception e) {
			Logger.log(logTag, "" + (e != null ? e.getLocalizedMessage() : "null"));
		}
		return ret;
	}

	@SuppressWarnings("deprecation")
	public static String getModel() {
		String ret = null;
		try {
			ret = (String) Build.class.getField("MODEL").get(new Build());
		} catch (Exception e) {
			Logger.log(logTag, "" + (e != null ? e.getLocalizedMessage() : "null"));
		}
		return ret;
	}

	@SuppressWarnings("deprecation")
	public static int getSdkInt() {
        int ret = 0;
	    try {
	        ret = (Integer) Build.VERSION.class.getField("SDK_INT").get(new Build.VERSION());
	    } catch (Exception e) {
	    	Logger.log(logTag, "" + (e != null ? e.getLocalizedMessage() : "null"));
	    }
	    return ret;
	}
	
	public static String getDevice() {
		String ret = null;
		try {
			ret = (String) Build.class.getField("DEVICE").get(new Build());
		} catch (Exception e) {
			Logger.log(logTag, "" + (e != null ? e.getLocalizedMessage() : "null"));
		}
		return ret;
	}		
}
