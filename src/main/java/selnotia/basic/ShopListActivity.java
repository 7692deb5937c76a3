/*
 * Lists the shops of one channel, nearest first to a saved position, a page at a time. onCreate
 * wires the views and posts ShopListLoadRunnable. loadShops sets the adapter, and reload reads the
 * position, empties the list and calls refreshList, which asks for the page starting at the number
 * of shops already held. shopsCallback runs on the request's thread: it only stores the answer and
 * posts resultRunnable, so showShops does the view work on the handler's thread. shops and
 * shopItems grow together, so the same index in each is the same shop.
 */
package selnotia.basic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.BitmapDrawableWrapper;
import com.selnotia.image.ImageLoader;

import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;
import selnotia.util.GeoDistance;
import selnotia.util.StringUtil;
import selnotia.widget.TitleLayout;

/**
 * The shops of a life channel (extras title and keywords), nearest to the position saved in settings
 * (gps_lng, gps_lat, loc_addr; SetMyPosActivity.savePos) first, a page at a time.
 */
public class ShopListActivity extends SelnotiaBaseActivity {
	/**
	 * Coordinates used when settings hold no saved position. ShopMapActivity also uses them as its
	 * defaults for missing extras.
	 */
	static final double DEFAULT_LNG = 116.40, DEFAULT_LAT = 39.90;
	/**
	 * Page size, sent to the server as "limit".
	 */
	static final int PAGE = 10;

	/** The channel's title and keywords. */
	String channelTitle, channelKeywords;
	String keyword;
	double gpsLng, gpsLat;
	String locAddr;
	View progressView, contentView;
	TextView posText, statusView, moreView;
	ListView listView;
	ShopListAdapter adapter;
	/**
	 * Kept in step with shops: clearList empties both lists, and showShops appends to both for
	 * each shop.
	 */
	final List<ShopItem> shopItems = new ArrayList<ShopItem>();
	final List<JSONObject> shops = new ArrayList<JSONObject>();
	/**
	 * Written by shopsCallback on the request's thread, then read by showShops after the post.
	 */
	JSONObject resultJson;
	ImageLoader imageLoader;

	final Runnable resultRunnable = new Runnable() {
		public void run() {
			showShops();
		}
	};

	final JsonCallback shopsCallback = new JsonCallback() {
		public void onResult(JSONObject result) {
			resultJson = result;
			handler.post(resultRunnable);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list);
		channelTitle = getIntent().getStringExtra("title");
		channelKeywords = getIntent().getStringExtra("keywords");
		TitleLayout title = (TitleLayout) findViewById(R.id.shop_list_title);
		title.setTitle(channelTitle);
		title.setRetListener(new ShopListFinishClickListener(this));
		title.setRefreshListener(new ShopListRefreshClickListener(this));
		title.setShareClickListener(new ShopListShareClickListener(this));
		progressView = findViewById(R.id.shop_list_progress);
		contentView = findViewById(R.id.shop_list_content);
		posText = (TextView) findViewById(R.id.shop_list_pos);
		posText.setOnClickListener(new ShopListToggleClickListener(this));
		findViewById(R.id.shop_list_set_pos).setOnClickListener(new ShopListSetPosClickListener(this));
		findViewById(R.id.shop_list_search).setOnClickListener(new ShopListBDShopsClickListener(this));
		statusView = (TextView) findViewById(R.id.shop_list_status);
		statusView.setOnClickListener(new ShopListReloadClickListener(this));
		moreView = (TextView) findViewById(R.id.shop_list_more);
		moreView.setOnClickListener(new ShopListUpdateClickListener(this));
		listView = (ListView) findViewById(R.id.shop_list_view);
		listView.setOnItemClickListener(new ShopOpenClickListener(this, shops, channelKeywords));
		imageLoader = new ImageLoader(this, 96, 96);
		handler.post(new ShopListLoadRunnable(this));
	}

	void loadShops() {
		// Must run before reload, because clearList calls notifyDataSetChanged on this adapter.
		adapter = new ShopListAdapter(this, shopItems);
		listView.setAdapter(adapter);
		reload();
	}

	/** Lists the shops again from the nearest to the saved position. */
	void reload() {
		// Each coordinate falls back on its own default. For example, if gps_lng is saved but
		// gps_lat is not, only the latitude becomes 39.90.
		gpsLng = savedPos(settings, "gps_lng", DEFAULT_LNG);
		gpsLat = savedPos(settings, "gps_lat", DEFAULT_LAT);
		locAddr = settings.getSettingValue("loc_addr");
		showPos();
		clearList();
		refreshList();
	}

	/** A coordinate of the saved position, or def when none is saved. */
	static double savedPos(SelnotiaDbHelper settings, String key, double def) {
		String value = settings.getSettingValue(key);
		// A saved value that is not a number makes parseDouble throw NumberFormatException.
		return value == null ? def : Double.parseDouble(value);
	}

	void showPos() {
		// With no saved address the text starts straight with the bracketed coordinates, each
		// rounded to 3 places.
		posText.setText((locAddr == null ? "" : locAddr) + "(" + StringUtil.roundDouble(gpsLng, 3) + "," + StringUtil.roundDouble(gpsLat, 3) + ")");
	}

	/**
	 * Emptying shops here makes the next refreshList ask for offset 0.
	 */
	void clearList() {
		shops.clear();
		shopItems.clear();
		adapter.notifyDataSetChanged();
		moreView.setVisibility(View.GONE);
	}

	/** Asks the server for the next page of shops. */
	void refreshList() {
		statusView.setText(R.string.loading_text);
		statusView.setVisibility(View.VISIBLE);
		// offset is the count of shops already held. After two full pages it is 20, so the next
		// page starts at shop 20.
		new JsonHttpClient(this).request(R.string.shop_list_url, shopsCallback, "keywords", channelKeywords, "lng", gpsLng,
				"lat", gpsLat, "offset", shops.size(), "limit", PAGE, "phone_uid", udid);
	}

	void showShops() {
		progressView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		// On failure the shops already listed stay, and the status line shows the failure text;
		// that line's click listener reloads.
		if (resultJson == null || !resultJson.optBoolean("ret")) {
			statusView.setText(R.string.shop_list_failed);
			return;
		}
		// Drops an answer meant for a different list state. For example, if reload runs while the
		// page at offset 10 is still loading, shops is cleared to 0, so that answer's offset of 10
		// no longer matches and it is ignored.
		if (resultJson.optInt("offset") != shops.size())
			return;
		JSONArray list = resultJson.optJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject shop = list.optJSONObject(i);
			ShopItem item = toItem(shop, gpsLng, gpsLat);
			shops.add(shop);
			shopItems.add(item);
			// A non-null bitmap returned right away is set now. ListUpdater sets the logo if it
			// arrives later through the callback.
			if (shop.optString("img_id").length() > 0) {
				Bitmap logo = imageLoader.loadBitmap(shop.optString("img_id"), new ListUpdater(this, item));
				if (logo != null)
					item.setLogo(new BitmapDrawableWrapper(logo));
			}
		}
		// The empty-list text is always set, but it is only shown when no shop has been listed.
		statusView.setText(R.string.shop_list_empty);
		statusView.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
		// The more button is shown only while the answer's "more" flag is true.
		moreView.setVisibility(resultJson.optBoolean("more") ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	/** A list row of a shop the server sent, its distance from lng/lat. */
	static ShopItem toItem(JSONObject shop, double lng, double lat) {
		ShopItem item = new ShopItem();
		item.setCode(shop.optString("id"));
		item.setName(shop.optString("name"));
		// The distance is cut to whole meters before it is formatted.
		item.setDistance(StringUtil.formatDistance((int) GeoDistance.distanceMeters(lng, lat, shop.optDouble("lng"), shop.optDouble("lat"))));
		item.setNotice(shop.optString("notice"));
		item.setEtcInfo(shop.optString("keywords"));
		item.setAddress(shop.optString("address"));
		item.setLiked(shop.optBoolean("liked"));
		return item;
	}

	/** The position SetMyPosActivity chose (request 1): the list from the nearest to it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with a gps_lng extra is handled; anything else, such as a cancelled
		// picker, leaves the position as it was.
		if (requestCode == 1 && data != null && data.hasExtra("gps_lng")) {
			gpsLng = data.getDoubleExtra("gps_lng", gpsLng);
			gpsLat = data.getDoubleExtra("gps_lat", gpsLat);
			// The chosen position is only held in the fields here; reload reads the saved settings
			// again.
			locAddr = data.getStringExtra("loc_addr");
			showPos();
			handler.post(new ShopListRefreshRunnable(this));
		}
	}

	/** Puts a shop's logo in its row when loaded. */
	static class ListUpdater implements BitmapCallback {
		final ShopListActivity activity;
		final ShopItem item;

		ListUpdater(ShopListActivity activity, ShopItem item) {
			this.activity = activity;
			this.item = item;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap) {
			// A failed load leaves the row without a logo.
			if (bitmap == null)
				return;
			item.setLogo(new BitmapDrawableWrapper(bitmap));
			// The list refresh is posted to the activity's handler, not done in this callback.
			activity.handler.post(new ShopListNotifyRunnable(this));
		}
	}
}
