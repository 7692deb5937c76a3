/*
 * Positive-button handler for the address dialog: opens ShopMapActivity for the shop held by the
 * parent listener's ShopInfoActivity.
 */
package selnotia.basic;

import android.content.DialogInterface;
import android.content.Intent;

class AddressMapDialogListener implements
		DialogInterface.OnClickListener {
	final ShopAddressClickListener parent;
	AddressMapDialogListener(ShopAddressClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each extra is read from the activity at click time, so the map gets the shop id, name,
		// coordinates and city the activity holds when the button is pressed.
		Intent viewMap = new Intent(parent.activity, ShopMapActivity.class);
		viewMap.putExtra("shop_id", parent.activity.shopId);
		viewMap.putExtra("shop_name", parent.activity.shopName);
		viewMap.putExtra("gps_lng", parent.activity.gpsLng);
		viewMap.putExtra("gps_lat", parent.activity.gpsLat);
		viewMap.putExtra("city", parent.activity.city);
		parent.activity.startActivity(viewMap);
	}

}
