/*
 * Click handler that toggles the map activity's panel between visible and gone.
 */
package selnotia.basic;

import android.view.View;

class ShopMapPanelClickListener implements View.OnClickListener {
	final ShopMapActivity activity;
	ShopMapPanelClickListener(ShopMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {

		if( activity.panel.getVisibility() == View.VISIBLE){
			activity.panel.setVisibility(View.GONE);
		}else{
			// A panel that is INVISIBLE also lands here. Opening refreshes the data and moves the
			// map to the activity's coordinates; hiding does neither.
			activity.panel.setVisibility(View.VISIBLE);
			activity.refresh();
			activity.moveTo(activity.gpsLng, activity.gpsLat);
		}

	}

}
