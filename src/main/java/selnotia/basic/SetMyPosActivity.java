/*
 * Lets the user pick a position from three sources: the coordinates the intent brings, the
 * device's last known location, or a place the server finds by name. onCreate fills gpsLng, gpsLat
 * and locAddr, wires the title and search buttons through helper listeners and posts
 * addressRunnable. Every new position goes through setPos, which marks posChanged and posts
 * addressRunnable again. Search answers are stored in placesJson and drawn by showPlaces through
 * the handler. savePos writes the three fields to settings.
 */
package selnotia.basic;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;
import selnotia.widget.TitleSimpleLayout;

/**
 * Chooses the user's position (opened with gps_lng, gps_lat): Android's last known location, or a
 * place the server finds by name. Saving keeps it in settings and hands it back (gps_lng, gps_lat, loc_addr).
 */
public class SetMyPosActivity extends SelnotiaBaseActivity {
	/**
	 * The current choice, seeded from the intent's extras or ShopListActivity's defaults when they
	 * are absent.
	 */
	double gpsLng, gpsLat;
	String locAddr;
	/**
	 * Set only by setPos, so it stays false while the user has picked nothing new.
	 */
	boolean posChanged = false;
	TextView posText;
	ViewGroup placeList;
	/**
	 * Null when neither the GPS nor the network provider has a fix.
	 */
	Location lastLocation;
	JSONObject placesJson;

	/**
	 * Posted on handler so the view work runs on the handler's thread rather than in the caller.
	 */
	final Runnable addressRunnable = new SetMyPosAddressRunnable(this);
	final Runnable placesRunnable = new Runnable() {
		public void run() {
			showPlaces();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_my_pos);
		gpsLng = getIntent().getDoubleExtra("gps_lng", ShopListActivity.DEFAULT_LNG);
		gpsLat = getIntent().getDoubleExtra("gps_lat", ShopListActivity.DEFAULT_LAT);
		// The address comes from settings, not from the intent, so at start it need not match the
		// coordinates passed in.
		locAddr = settings.getSettingValue("loc_addr");
		TitleSimpleLayout title = (TitleSimpleLayout) findViewById(R.id.set_pos_title);
		title.setTitle(getString(R.string.set_pos_title));
		title.setRetListener(new SetMyPosBackClickListener(this));
		title.getOPBtn().setText(R.string.set_pos_save);
		title.setOPListener(new SetMyPosSaveClickListener(this));
		posText = (TextView) findViewById(R.id.set_pos_text);
		placeList = (ViewGroup) findViewById(R.id.set_pos_places);
		findViewById(R.id.set_pos_search).setOnClickListener(new SetMyPosSearchClickListener(this));
		handler.post(addressRunnable);
	}

	/** Takes Android's last known location (GPS, else network). */
	void locateMyPos() {
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		lastLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (lastLocation == null)
			lastLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// The fix is not applied here; SetMyPosLocateRunnable is posted to the handler instead.
		handler.post(new SetMyPosLocateRunnable(this));
	}

	/**
	 * Without a fix only a toast is shown. Otherwise the coordinates are taken with a null
	 * address, so locAddr is cleared.
	 */
	void updateLocation() {
		if (lastLocation == null)
			Toast.makeText(this, R.string.set_pos_no_location, Toast.LENGTH_SHORT).show();
		else
			setPos(lastLocation.getLongitude(), lastLocation.getLatitude(), null);
	}

	/**
	 * addr may be null, and that null is what savePos later stores.
	 */
	void setPos(double lng, double lat, String addr) {
		gpsLng = lng;
		gpsLat = lat;
		locAddr = addr;
		posChanged = true;
		handler.post(addressRunnable);
	}

	void searchPlace(String name) {
		new JsonHttpClient(this).request(R.string.place_search_url, new JsonCallback() {
			public void onResult(JSONObject result) {
				// The result is kept even when it is null; showPlaces treats that as no places.
				placesJson = result;
				handler.post(placesRunnable);
			}
		}, "name", name);
	}

	/** The places found, each chosen by a click. */
	void showPlaces() {
		// The old entries are cleared first, so a failed search leaves an empty list and a toast.
		placeList.removeAllViews();
		JSONArray list = placesJson == null ? null : placesJson.optJSONArray("list");
		if (list == null || list.length() == 0) {
			Toast.makeText(this, R.string.set_pos_no_place, Toast.LENGTH_SHORT).show();
			return;
		}
		for (int i = 0; i < list.length(); i++) {
			// Final so each click listener keeps its own entry. A missing lng or lat reaches
			// setPos as NaN through optDouble.
			final JSONObject place = list.optJSONObject(i);
			TextView item = new TextView(this);
			item.setPadding(16, 16, 16, 16);
			item.setText(place.optString("name"));
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setPos(place.optDouble("lng"), place.optDouble("lat"), place.optString("name"));
				}
			});
			placeList.addView(item);
		}
	}

	/** Keeps the position in settings, where the shop list reads it. */
	void savePos() {
		// Stored as text through String.valueOf, e.g. 120.5 becomes "120.5".
		settings.saveOrUpdateSetting("gps_lng", String.valueOf(gpsLng), null);
		settings.saveOrUpdateSetting("gps_lat", String.valueOf(gpsLat), null);
		settings.saveOrUpdateSetting("loc_addr", locAddr, null);
	}
}
