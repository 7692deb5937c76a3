/*
 * Lists the shops the logged-in user collected. Each onResume empties the list and calls loadData.
 * loadData requests only when the device id equals the saved login phone. The answer arrives
 * through UserShopDataCallback into onDataLoaded, which stores it and posts UserShopReloadTask.
 * updateView then either shows the retry view or rebuilds the parallel lists shops and shopIds.
 */
package selnotia.basic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.BitmapDrawableWrapper;
import com.selnotia.image.ImageLoader;

import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.widget.TitleLayout;

/** The shops the logged-in user collected; choosing one opens its info page. */
public class UserShopActivity extends SelnotiaBaseActivity {
	boolean loading = false;
	View loadingView;
	View loginView;
	View retryView;
	JSONObject resultJson;
	/**
	 * shops holds the rows and shopIds holds the matching ids at the same index; the item click
	 * relies on that order.
	 */
	List<ShopItem> shops = new ArrayList<ShopItem>();
	List<String> shopIds = new ArrayList<String>();
	ShopListAdapter adapter;
	ImageLoader logoLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_shop);
		TitleLayout title = (TitleLayout) findViewById(R.id.title);
		title.setTitle(getString(R.string.user_shop_title));
		title.setRetListener(new UserShopBackListener(this));
		title.setRefreshListener(new UserShopRefreshListener(this));
		loadingView = findViewById(R.id.loading);
		loginView = findViewById(R.id.login_view);
		retryView = findViewById(R.id.retry_view);
		findViewById(R.id.login_btn).setOnClickListener(new UserShopLoginListener(this));
		findViewById(R.id.retry_btn).setOnClickListener(new UserShopRefreshListener(this));
		ListView list = (ListView) findViewById(R.id.shop_list);
		adapter = new ShopListAdapter(this, shops);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(context, ShopInfoActivity.class);
				// The clicked position is also the shop's index in shopIds.
				it.putExtra("shop_id", shopIds.get(position));
				startActivity(it);
			}
		});
		logoLoader = new ImageLoader(this, 0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen starts from an empty list and asks the server again.
		resetData();
		loadData();
	}

	void resetData() {
		shops.clear();
		shopIds.clear();
		adapter.notifyDataSetChanged();
		retryView.setVisibility(View.GONE);
	}

	void loadData() {
		udid = settings.getSettingValue("ibg_udid");
		// Logged in means the device id equals the saved login_phone. A null id counts as not
		// logged in.
		boolean loggedIn = udid != null && udid.equals(settings.getSettingValue("login_phone"));
		loginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		// When not logged in, only the login view is shown and no request is sent. The loading
		// flag also keeps a second request from starting while one is out.
		if (!loggedIn || loading)
			return;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		new JsonHttpClient(this).request(R.string.user_shop_url, new UserShopDataCallback(this), "uid", udid);
	}

	/** The answer arrived (on the request's thread). */
	void onDataLoaded(JSONObject result) {
		// Stored before posting, so updateView finds it on the handler's thread.
		resultJson = result;
		handler.post(new UserShopReloadTask(this));
	}

	void updateView() {
		loadingView.setVisibility(View.GONE);
		// A null answer shows the load-failed text; a false "ret" shows the server's "msg". Either
		// way the list is left as it was.
		if (resultJson == null || !resultJson.optBoolean("ret")) {
			((TextView) findViewById(R.id.retry_msg)).setText(resultJson == null ? getString(R.string.user_load_failed) : resultJson.optString("msg"));
			retryView.setVisibility(View.VISIBLE);
			return;
		}
		// Cleared again so that rows from an earlier answer are not repeated.
		shops.clear();
		shopIds.clear();
		JSONArray list = resultJson.optJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject shop = list.optJSONObject(i);
			ShopItem item = new ShopItem();
			item.setName(shop.optString("name"));
			item.setNotice(shop.optString("notice"));
			item.setAddress(shop.optString("address"));
			// Every row here is marked liked, since the list holds only collected shops.
			item.setLiked(true);
			shops.add(item);
			shopIds.add(shop.optString("id"));
			if (shop.optString("img_id").length() > 0) {
				UserShopLogoCallback callback = new UserShopLogoCallback(item);
				// loadBitmap's return value is passed straight to the callback. A null return is
				// skipped by the null check in onBitmapLoaded, and a bitmap that arrives later
				// goes through the same callback.
				callback.onBitmapLoaded(logoLoader.loadBitmap(shop.optString("img_id"), callback));
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** Sets a shop's logo once it is loaded and refreshes the list. */
	class UserShopLogoCallback implements BitmapCallback {
		final UserShopActivity activity = UserShopActivity.this;
		final ShopItem item;

		UserShopLogoCallback(ShopItem item) {
			this.item = item;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap == null)
				return;
			item.setLogo(new BitmapDrawableWrapper(bitmap));
			// The adapter refresh is posted to the handler, not done in this callback.
			handler.post(new UserShopAdapterRefresh(this));
		}
	}
}
