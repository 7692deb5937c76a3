/*
 * Click handler that opens SetMyPosActivity with the list's current longitude and latitude; the
 * result comes back to ShopListActivity under request code 1.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class ShopListSetPosClickListener implements View.OnClickListener {
	final ShopListActivity activity;
	ShopListSetPosClickListener(ShopListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent addrIntent = new Intent(activity,SetMyPosActivity.class); 
		addrIntent.putExtra("gps_lng", activity.gpsLng);
		addrIntent.putExtra("gps_lat", activity.gpsLat);
		activity.startActivityForResult(addrIntent,1);
	}

}
