/*
 * Stand-in for a map SDK's map view (none can be had here): a plain view that keeps a centre and
 * named markers and shows the markers as lines of text.
 */
package selnotia.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MapView extends LinearLayout {
	double centerLng, centerLat;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void moveTo(double lng, double lat) {
		centerLng = lng;
		centerLat = lat;
	}

	public void clearMarkers() {
		removeAllViews();
	}

	public void addMarker(String name, double lng, double lat) {
		TextView marker = new TextView(getContext());
		marker.setText(name);
		addView(marker);
	}
}
