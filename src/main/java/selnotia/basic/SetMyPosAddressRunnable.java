/*
 * Shows the current position as text: the address followed by longitude and latitude in brackets,
 * each passed through StringUtil.roundDouble with 3.
 */
package selnotia.basic;

import selnotia.util.StringUtil;

class SetMyPosAddressRunnable implements Runnable {

    private final SetMyPosActivity activity;
    SetMyPosAddressRunnable(SetMyPosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null address is replaced by the placeholder and written back, so later reads of
        // locAddr see the placeholder.
        activity.locAddr = activity.locAddr == null ? "未知地址" : activity.locAddr;
        double lng = StringUtil.roundDouble(activity.gpsLng, 3);
        double lat = StringUtil.roundDouble(activity.gpsLat, 3);
        activity.posText.setText(activity.locAddr + "(" + lng + "," + lat + ")");
    }
}
