package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.map.MapView;
import selnotia.net.JsonHttpClient;
import selnotia.util.GeoDistance;
import selnotia.util.StringUtil;
import selnotia.widget.TitleSimpleLayout;

/**
 * A shop on the map (opened with shop_id, shop_name, gps_lng, gps_lat, city) with the shops around it,
 * marked on the map and listed in a panel that can be expanded over the map.
 */
public class ShopMapActivity extends SelnotiaBaseActivity {
	String shopId, shopName, city;
	double gpsLng, gpsLat;
	MapView mapView;
	View panel;
	TextView toggleView;
	ViewGroup shopList;
	boolean expanded = false, loading = false, updating = false;
	JSONObject resultJson;
	JSONArray shops = new JSONArray();
	final Runnable resultRunnable = new ShopMapLoadedRunnable(this);
	final Runnable updateRunnable = new ShopMapUpdateRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_map);
		shopId = getIntent().getStringExtra("shop_id");
		shopName = getIntent().getStringExtra("shop_name");
		city = getIntent().getStringExtra("city");
		gpsLng = getIntent().getDoubleExtra("gps_lng", ShopListActivity.DEFAULT_LNG);
		gpsLat = getIntent().getDoubleExtra("gps_lat", ShopListActivity.DEFAULT_LAT);
		TitleSimpleLayout title = (TitleSimpleLayout) findViewById(R.id.shop_map_title);
		title.setTitle(city == null ? shopName : shopName + " · " + city);
		title.setRetListener(new ShopMapFinishClickListener(this));
		title.getOPBtn().setText(R.string.title_refresh);
		title.setOPListener(new ShopMapRefreshClickListener(this));
		mapView = (MapView) findViewById(R.id.shop_map_view);
		panel = findViewById(R.id.shop_map_panel);
		shopList = (ViewGroup) findViewById(R.id.shop_map_list);
		toggleView = (TextView) findViewById(R.id.shop_map_toggle);
		toggleView.setOnClickListener(new ShopMapToggleClickListener(this));
		findViewById(R.id.shop_map_panel_btn).setOnClickListener(new ShopMapPanelClickListener(this));
		moveTo(gpsLng, gpsLat);
		refresh();
	}

	/** Centres the map there and marks the shops again. */
	void moveTo(double lng, double lat) {
		mapView.moveTo(lng, lat);
		if (!updating) {
			updating = true;
			handler.post(updateRunnable);
		}
	}

	/** Marks this shop and the shops around it. */
	void update() {
		mapView.clearMarkers();
		mapView.addMarker(shopName, gpsLng, gpsLat);
		for (int i = 0; i < shops.length(); i++) {
			JSONObject shop = shops.optJSONObject(i);
			if (!shop.optString("id").equals(shopId))
				mapView.addMarker(shop.optString("name"), shop.optDouble("lng"), shop.optDouble("lat"));
		}
	}

	/** Asks the server for the shops around this shop. */
	void refresh() {
		if (loading)
			return;
		loading = true;
		new JsonHttpClient(this).request(R.string.shop_around_url, new ShopMapResponseListener(this), "lng", gpsLng, "lat", gpsLat,
				"shop_id", shopId, "phone_uid", udid);
	}

	/** Lists the shops around, with their distance from this shop, and marks them. */
	void showResult() {
		if (resultJson == null || !resultJson.optBoolean("ret")) {
			Toast.makeText(this, R.string.shop_map_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		shops = resultJson.optJSONArray("list");
		shopList.removeAllViews();
		for (int i = 0; i < shops.length(); i++) {
			JSONObject shop = shops.optJSONObject(i);
			if (shop.optString("id").equals(shopId))
				continue;
			TextView item = new TextView(this);
			item.setPadding(16, 8, 16, 8);
			item.setText(shop.optString("name") + "  "
					+ StringUtil.formatDistance((int) GeoDistance.distanceMeters(gpsLng, gpsLat, shop.optDouble("lng"), shop.optDouble("lat"))));
			shopList.addView(item);
		}
		update();
	}

	/** The panel over the whole screen. */
	void expand() {
		expanded = true;
		mapView.setVisibility(View.GONE);
		toggleView.setText(R.string.shop_map_collapse);
	}

	void collapse() {
		expanded = false;
		mapView.setVisibility(View.VISIBLE);
		toggleView.setText(R.string.shop_map_expand);
	}
}
